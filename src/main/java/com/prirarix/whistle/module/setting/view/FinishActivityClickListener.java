/*
 * Dialog button listener for CheckVerifyCodeCallback's limit dialog; it walks from the callback to
 * its SubmitClickListener and on to the fragment to finish the host activity.
 */
package com.prirarix.whistle.module.setting.view;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

/**
 * 验证手机号绑定次数太多，点击提醒后关闭页面
 */
final class FinishActivityClickListener extends ThrottledClickListener {
    final CheckVerifyCodeCallback parent;

    FinishActivityClickListener(final CheckVerifyCodeCallback frag) {
        super(500);
        this.parent = frag;
    }

    @Override
    public void onThrottledClick(final View v) {
        this.parent.parent.fragment.activity.finish();
    }
}
