/*
 * Supplies the ImageSelectManager by asking ImageSelectManager.getInstance for the one tied to the
 * static application instance, so WhistleApplication.getInstance() must already be set when get()
 * runs.
 */
package com.prirarix.whistle.common.app;

import com.prirarix.whistle.common.manager.ImageSelectManager;

import dagger.internal.Factory;

public final class ApplicationModuleManagerFactory implements Factory<ImageSelectManager> {
    private final AppModule module;

    @Override
    public final ImageSelectManager get() {
        ImageSelectManager provideActivityListener = ImageSelectManager.getInstance(WhistleApplication.getInstance());
        // A null lookup is turned into a NullPointerException here, so injection stops at this
        // provider instead of leaving activityListener null on the application.
        if (provideActivityListener == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provideActivityListener;
    }

    private ApplicationModuleManagerFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<ImageSelectManager> create(AppModule module) {
        return new ApplicationModuleManagerFactory(module);
    }
}
