/*
 * Question-feedback button handler for the 80018 dialog raised by StudentNumberCallback; it opens
 * the feedback page for the recovery page's activity through FeedbackConfig.openFeedback, with
 * clicks throttled.
 */
package com.prirarix.whistle.module.setting.view;

import android.view.View;

import com.prirarix.whistle.common.feedback.FeedbackConfig;
import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class StudentServiceClickListener extends ThrottledClickListener {
    final StudentNumberCallback parent;

    StudentServiceClickListener(StudentNumberCallback parent) {
        super(500);
        this.parent = parent;
    }

    @Override
    public final void onThrottledClick(View paramView) {
        FeedbackConfig feedbackConfig = parent.page.application.serviceFactory;
        FeedbackConfig.openFeedback(parent.page.activity);
    }
}
