/*
 * Dagger factory that creates RecentReceiverManager instances from an injected application
 * provider.
 */
package com.prirarix.whistle.common.manager;

import com.prirarix.whistle.common.app.WhistleApplication;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RecentReceiverManager_Factory implements Factory<RecentReceiverManager> {

    private final Provider<WhistleApplication> appProvider;

    /**
     * 初始化最近联系人对象
     */
    @Override
    public final RecentReceiverManager get() {
        // Builds a new manager on every call and asks the provider for the application each time.
        return new RecentReceiverManager(appProvider.get());
    }

    private RecentReceiverManager_Factory(Provider<WhistleApplication> provider) {
        // This check runs only when Java assertions are enabled.
        assert provider != null;
        appProvider = provider;
    }

    /**
     * Static entry point, since the constructor is private.
     */
    public static Factory<RecentReceiverManager> create(Provider<WhistleApplication> provider) {
        return new RecentReceiverManager_Factory(provider);
    }

}
