/*
 * Opens feedback through FeedbackConfig.openFeedback for the fragment's host activity;
 * handleVerifyPhone attaches it to the question-feedback button of the dialog it shows when no
 * phone is bound.
 */
package com.prirarix.whistle.module.setting.view;

import android.view.View;

import com.prirarix.whistle.common.feedback.FeedbackConfig;
import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class FeedbackClickListener2 extends ThrottledClickListener {
    final GetBackPasswordFragment fragment;

    FeedbackClickListener2(GetBackPasswordFragment fragment) {
        super(500);
        this.fragment = fragment;
    }

    @Override
    public final void onThrottledClick(View view) {
        FeedbackConfig.openFeedback(fragment.activity);
    }
}
