/*
 * Dagger factory whose get returns the application singleton from
 * WhistleApplication.getInstance(). create is the only way in, and the module is asserted non-null
 * and stored.
 */
package com.prirarix.whistle.common.app;


import dagger.internal.Factory;

public final class ProvideApplicationFactory implements Factory<WhistleApplication> {
    private final AppModule module;

    @Override
    public final WhistleApplication get() {
        return WhistleApplication.getInstance();
    }

    private ProvideApplicationFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<WhistleApplication> create(AppModule module) {
        return new ProvideApplicationFactory(module);
    }
}
