/*
 * Dagger factory that builds a NoticeManager from the application supplied by the provider, and
 * each get() call makes a new instance. Instances come only from create(), since the constructor
 * is private.
 */
package com.prirarix.whistle.common.manager;

import com.prirarix.whistle.common.app.WhistleApplication;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class UnreadManagerFactory implements Factory<NoticeManager> {
    private final Provider<WhistleApplication> appProvider;

    @Override
    public final NoticeManager get() {
        return new NoticeManager(appProvider.get());
    }

    private UnreadManagerFactory(Provider<WhistleApplication> provider) {
        // Checked only when assertions are enabled.
        assert provider != null;
        appProvider = provider;
    }

    public static Factory<NoticeManager> create(Provider<WhistleApplication> provider) {
        return new UnreadManagerFactory(provider);
    }
}
