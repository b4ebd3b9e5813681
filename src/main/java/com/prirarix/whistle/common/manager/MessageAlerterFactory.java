/*
 * Dagger factory that builds a new MessageAlerter from the provided application on each get call;
 * instances come only from create, and the non-null check on the provider runs only when
 * assertions are enabled.
 */
package com.prirarix.whistle.common.manager;

import com.prirarix.whistle.common.app.WhistleApplication;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MessageAlerterFactory implements Factory<MessageAlerter> {
    private final Provider<WhistleApplication> appProvider;

    @Override
    public final MessageAlerter get() {
        return new MessageAlerter(appProvider.get());
    }

    private MessageAlerterFactory(Provider<WhistleApplication> provider) {
        assert provider != null;
        appProvider = provider;
    }

    public static Factory<MessageAlerter> create(Provider<WhistleApplication> provider) {
        return new MessageAlerterFactory(provider);
    }
}
