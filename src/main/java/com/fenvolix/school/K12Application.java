/*
 * Application subclass that keeps the base startup unchanged and supplies an AppConfig as its
 * FeedbackConfig.
 */
package com.fenvolix.school;

import com.prirarix.whistle.common.feedback.FeedbackConfig;
import com.prirarix.whistle.common.app.WhistleApplication;

public class K12Application extends WhistleApplication {

    @Override
    public void onCreate() {
        super.onCreate();

    }

    /**
     * Declared final, so subclasses cannot replace this config.
     */
    @Override
    protected final FeedbackConfig createServiceFactory() {
        return new AppConfig();
    }
}
