/*
 * Dagger factory that builds an AppListHolder from an injected application provider; each get call
 * constructs a new holder.
 */
package com.prirarix.whistle.common.manager;

import com.prirarix.whistle.common.app.WhistleApplication;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AppListHolder_Factory implements Factory<AppListHolder> {

    private final Provider<WhistleApplication> appProvider;

    @Override
    public final AppListHolder get() {
        return new AppListHolder(appProvider.get());
    }

    private AppListHolder_Factory(
                Provider<WhistleApplication> provider) {
        // This null check runs only when Java assertions are enabled.
        assert provider != null;
        appProvider = provider;
    }

    /**
     * Static entry point, since the constructor is private.
     */
    public static Factory<AppListHolder> create(
            Provider<WhistleApplication> provider) {
        return new AppListHolder_Factory(provider);
    }

}
