/*
 * Dagger factory that returns CollectionManager.getInstance() on each get call instead of building
 * a manager. Instances come only from create.
 */
package com.prirarix.whistle.common.app;

import com.prirarix.whistle.common.manager.CollectionManager;

import dagger.internal.Factory;

public final class ProvideSingletonManagerFactory implements Factory<CollectionManager> {
    private final AppModule module;

    @Override
    public final CollectionManager get() {
        return CollectionManager.getInstance();
    }

    private ProvideSingletonManagerFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<CollectionManager> create(AppModule module) {
        return new ProvideSingletonManagerFactory(module);
    }
}
