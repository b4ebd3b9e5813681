/*
 * Dagger factory that builds a new CardDataManager on each get call, bound to the application
 * instance. Instances come only from create, because the constructor is private.
 */
package com.prirarix.whistle.common.app;

import com.prirarix.whistle.common.manager.CardDataManager;

import dagger.internal.Factory;

public final class ProvideManagerFactory implements Factory<CardDataManager> {
    private final AppModule module;

    @Override
    public final CardDataManager get() {
        return new CardDataManager(WhistleApplication.getInstance());
    }

    private ProvideManagerFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<CardDataManager> create(AppModule module) {
        return new ProvideManagerFactory(module);
    }
}
