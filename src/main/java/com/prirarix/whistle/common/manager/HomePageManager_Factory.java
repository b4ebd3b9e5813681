/*
 * Enum singleton Dagger factory whose get builds a new SharedPrefsHolder on every call instead of
 * returning a cached one.
 */
package com.prirarix.whistle.common.manager;

import dagger.internal.Factory;

public enum HomePageManager_Factory implements Factory<SharedPrefsHolder> {
    INSTANCE;

    @Override public final SharedPrefsHolder get() {
        return new SharedPrefsHolder();
    }

    public static Factory<SharedPrefsHolder> create() {
        return INSTANCE;
    }
}
