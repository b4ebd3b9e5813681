/*
 * Opens the feedback screen from a throttled click on the mine fragment. It calls the static
 * FeedbackConfig.openFeedback with the fragment's activity as context; the base class is built
 * with 500.
 */
package com.prirarix.whistle.module.mainpage.view;

import android.view.View;

import com.prirarix.whistle.common.feedback.FeedbackConfig;
import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class CacheClearClick extends ThrottledClickListener {
    final MineFragment mainView;

    CacheClearClick(MineFragment mineFragment) {
        super(500);
        this.mainView = mineFragment;
    }

    @Override // com.prirarix.whistle.common.listener.ThrottledClickListener
    public final void onThrottledClick(View view) {
        FeedbackConfig feedbackConfig = this.mainView.app2.serviceFactory;
        FeedbackConfig.openFeedback(this.mainView.activity);
    }
}
