/*
 * Dagger factory that builds a new NativeAppManager from the provided application on each get
 * call; instances come only from create, and the non-null check on the provider runs only when
 * assertions are enabled.
 */
package com.prirarix.whistle.common.manager;

import com.prirarix.whistle.common.app.WhistleApplication;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class NativeAppManagerFactory implements Factory<NativeAppManager> {
    private final Provider<WhistleApplication> appProvider;

    @Override
    public final NativeAppManager get() {
        return new NativeAppManager(appProvider.get());
    }

    private NativeAppManagerFactory(Provider<WhistleApplication> provider) {
        assert provider != null;
        appProvider = provider;
    }

    public static Factory<NativeAppManager> create(Provider<WhistleApplication> provider) {
        return new NativeAppManagerFactory(provider);
    }
}
