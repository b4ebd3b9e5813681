/*
 * Builds a fresh StepCountManager from the static application instance on each get(); the
 * component does not cache this provider, so every injection pass produces a new manager.
 */
package com.prirarix.whistle.common.app;

import com.prirarix.whistle.common.manager.StepCountManager;

import dagger.internal.Factory;

public final class ApplicationModuleStepCountManagerFactory implements Factory<StepCountManager> {
    private final AppModule module;

    @Override
    public final StepCountManager get() {
        return new StepCountManager(WhistleApplication.getInstance());
    }

    private ApplicationModuleStepCountManagerFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<StepCountManager> create(AppModule module) {
        return new ApplicationModuleStepCountManagerFactory(module);
    }
}
