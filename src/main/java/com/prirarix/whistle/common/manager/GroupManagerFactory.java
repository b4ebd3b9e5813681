/*
 * Dagger factory that builds a new GroupManager from the provided application on each get call;
 * instances come only from create, and the non-null check on the provider runs only when
 * assertions are enabled.
 */
package com.prirarix.whistle.common.manager;

import com.prirarix.whistle.common.app.WhistleApplication;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class GroupManagerFactory implements Factory<GroupManager> {
    private final Provider<WhistleApplication> appProvider;

    @Override
    public final GroupManager get() {
        return new GroupManager(appProvider.get());
    }

    private GroupManagerFactory(Provider<WhistleApplication> provider) {
        assert provider != null;
        appProvider = provider;
    }

    public static Factory<GroupManager> create(Provider<WhistleApplication> provider) {
        return new GroupManagerFactory(provider);
    }
}
