/*
 * Question-feedback button handler for the 80018 dialog raised by VerifyCodeCallback; it opens the
 * feedback page for the recovery page's activity through FeedbackConfig.openFeedback, with 500
 * passed to the throttling base.
 */
package com.prirarix.whistle.module.setting.view;

import android.view.View;

import com.prirarix.whistle.common.feedback.FeedbackConfig;
import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class VerifyServiceClickListener extends ThrottledClickListener {
    final VerifyCodeCallback parent;

    VerifyServiceClickListener(VerifyCodeCallback parent) {
        super(500);
        this.parent = parent;
    }

    @Override
    public final void onThrottledClick(View paramView) {
        FeedbackConfig feedbackConfig = parent.owner.application.serviceFactory;
        FeedbackConfig.openFeedback(parent.owner.activity);
    }
}
