/*
 * Throttled handler for two controls on the verify-code step: the no-code link opens feedback, and
 * the retry button asks for a new code.
 */
package com.prirarix.whistle.module.setting.view;

import android.text.TextUtils;
import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.feedback.FeedbackConfig;
import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class VerifyCodeClickListener extends ThrottledClickListener {

    final GetBackPasswordFragment page;

    VerifyCodeClickListener(GetBackPasswordFragment page) {
        super(500);
        this.page = page;
    }

    @Override
    public final void onThrottledClick(View paramView) {
        switch (paramView.getId()) {
        case R.id.tv_no_receive_verify_code:
            // 没有收到验证码
            FeedbackConfig feedbackConfig = page.application.serviceFactory;
            FeedbackConfig.openFeedback(page.activity);
            break;
        case R.id.tv_retry_btn:
            // The phone entered during the phone check wins. When pendingPhone is empty, the
            // user's stored verify phone is used, and the final flag tells resendVerifyCode which
            // source was chosen.
            String mobile = TextUtils.isEmpty(page.activity.pendingPhone) ? page.activity.currentUser.getVerify_phone()
                    : page.activity.pendingPhone;
            GetBackPasswordFragment.resendVerifyCode(page, page.activity.stuNum, mobile, TextUtils.isEmpty(page.activity.pendingPhone));
            break;

        default:
            break;
        }
    }
}
