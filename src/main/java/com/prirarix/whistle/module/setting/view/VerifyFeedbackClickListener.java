/*
 * Dialog button listener for CheckVerifyCodeCallback's limit dialog that opens feedback through
 * the application's serviceFactory, reaching the fragment through the callback's
 * SubmitClickListener.
 */
package com.prirarix.whistle.module.setting.view;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

/**
 * 验证手机号绑定次数太多，点击反馈后打开提交反馈界面
 */
final class VerifyFeedbackClickListener extends ThrottledClickListener {
    final CheckVerifyCodeCallback parent;

    VerifyFeedbackClickListener(final CheckVerifyCodeCallback frag) {
        super(500);
        this.parent = frag;
    }

    @Override
    public void onThrottledClick(final View v) {
        this.parent.parent.fragment.app.serviceFactory.openFeedback(this.parent.parent.fragment.activity);
    }
}
