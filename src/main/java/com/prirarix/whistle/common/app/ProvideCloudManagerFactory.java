/*
 * Dagger factory that builds a new GrowthThemeManager on each get call, bound to the application
 * instance. Instances come only from create, because the constructor is private.
 */
package com.prirarix.whistle.common.app;

import com.prirarix.whistle.common.manager.GrowthThemeManager;

import dagger.internal.Factory;

public final class ProvideCloudManagerFactory implements Factory<GrowthThemeManager> {
    private final AppModule module;

    @Override
    public final GrowthThemeManager get() {
        return new GrowthThemeManager(WhistleApplication.getInstance());
    }

    private ProvideCloudManagerFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<GrowthThemeManager> create(AppModule module) {
        return new ProvideCloudManagerFactory(module);
    }
}
