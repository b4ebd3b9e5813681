/*
 * Throttled click listener that opens the feedback page for the activity hosting
 * GetBackPasswordFragment through the static FeedbackConfig.openFeedback call; 500 is passed to
 * the throttling base.
 */
package com.prirarix.whistle.module.setting.view;

import android.view.View;

import com.prirarix.whistle.common.feedback.FeedbackConfig;
import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class ServiceClickListener extends ThrottledClickListener {
    final GetBackPasswordFragment owner;

    ServiceClickListener(GetBackPasswordFragment owner) {
        super(500);
        this.owner = owner;
    }

    @Override
    public final void onThrottledClick(View paramView) {
        FeedbackConfig feedbackConfig = owner.application.serviceFactory;
        FeedbackConfig.openFeedback(owner.activity);
    }
}
