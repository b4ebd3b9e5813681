/*
 * Creates a new IMSettingManager for the static application instance on every get(), logging a
 * debug line each time; the component wraps this factory in DoubleCheck, so in practice it runs
 * once per component.
 */
package com.prirarix.whistle.common.app;

import android.util.Log;

import com.prirarix.whistle.common.manager.IMSettingManager;

import dagger.internal.Factory;

public final class ApplicationModuleSettingManagerFactory implements Factory<IMSettingManager> {
    private final AppModule module;

    @Override
    public final IMSettingManager get() {
        Log.d("dagger", "ApplicationModule   provide settingManager");
        return new IMSettingManager(WhistleApplication.getInstance());
    }

    private ApplicationModuleSettingManagerFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<IMSettingManager> create(AppModule module) {
        return new ApplicationModuleSettingManagerFactory(module);
    }
}
