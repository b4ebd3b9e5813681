/*
 * Handles clicks on the verification step's no-code text and retry button, and on the fragment
 * root, dispatching by view id.
 */
package com.prirarix.whistle.module.setting.view;

import android.text.TextUtils;
import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.cache.PreferenceCache;
import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.LogUtils;

/**
 * 验证码页面的点击事件：提交反馈与重新发送验证码
 */
final class FragmentClickListener extends ThrottledClickListener {
    final BindPhoneFragment fragment;

    FragmentClickListener(final BindPhoneFragment frag) {
        super(500);
        this.fragment = frag;
    }

    @Override
    public void onThrottledClick(final View v) {
        // Ids other than the two cases, including the root view, fall through and do nothing.
        switch (v.getId()) {
            case R.id.tv_no_receive_verify_code:
                // 提交反馈
                this.fragment.app.serviceFactory.openFeedback(this.fragment.activity);
                break;
            case R.id.tv_retry_btn:
                // A resend requires a current user with a student number; otherwise only a warning
                // is logged.
                if (!TextUtils.isEmpty(WhistleApplication.getInstance().getCurrentUser().getStudent_number())) {
                    this.fragment.lastStudentNumber =
                        WhistleApplication.getInstance().getCurrentUser().getStudent_number();
                    final String bindPhone = PreferenceCache.getString("key_bind_phone", "");
                    // The resend reuses activity.title as the password, since BindPhoneCallback
                    // stored it there, and the phone saved under key_bind_phone; bindStep false
                    // makes a successful reply restart the countdown instead of navigating.
                    this.fragment.bindPhone(this.fragment.lastStudentNumber, this.fragment.activity.title, bindPhone,
                        false);
                } else {
                    LogUtils.w(this.fragment.activity.getClass().getName(), "myInfo is null");
                }
                break;
        }
    }
}
