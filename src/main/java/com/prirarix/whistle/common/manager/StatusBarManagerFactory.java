/*
 * Dagger factory that builds a new StatusBarManager on each get() and runs the members injector on
 * it before returning it, so no instance is shared between calls.
 */
package com.prirarix.whistle.common.manager;

public final class StatusBarManagerFactory implements dagger.internal.Factory<StatusBarManager> {
    private final dagger.MembersInjector<StatusBarManager> provider;

    @Override
    public final StatusBarManager get() {
        StatusBarManager statusBarManager = new StatusBarManager();
        provider.injectMembers(statusBarManager);
        return statusBarManager;
    }

    private StatusBarManagerFactory(dagger.MembersInjector<StatusBarManager> statusbarManager) {
        // This null check runs only when Java assertions are enabled.
        assert statusbarManager != null;
        provider = statusbarManager;
    }

    public static dagger.internal.Factory<StatusBarManager> create(dagger.MembersInjector<StatusBarManager> statusbarManager) {
        return new StatusBarManagerFactory(statusbarManager);
    }
}
