/*
 * Handles the result of sendPhoneVerifyCode. Every response ends the loading state and is logged.
 * On success it arms either the two-minute session stop task or the idle timer, then either opens
 * step 3 or restarts the countdown on the current page. On error it picks a toast or a dialog from
 * the status code.
 */
package com.prirarix.whistle.module.setting.view;

import android.os.Handler;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.ApplicationStopTask;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.utils.LogUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.CustomToast;

final class SendPhoneVerifyCodeCallback extends LoadingResponseCallback {
    /**
     * Filled from sendPhoneVerifyCode's userNoRegistered and sendCode arguments, in that order.
     */
    final boolean clearSession;
    final boolean goToNextStep;
    final GetBackPasswordFragment fragment;

    SendPhoneVerifyCodeCallback(GetBackPasswordFragment fragment, boolean clearSession, boolean goToNextStep) {
        super();
        this.fragment = fragment;
        this.clearSession = clearSession;
        this.goToNextStep = goToNextStep;
    }

    @Override
    public final void handleResponse(HttpRequestTask t) {
        super.handleResponse(t);
        fragment.showContent();
        DataObject baseResponse = (DataObject) t.data;
        LogUtils.log("GetPassword", "  sendPhoneVerifyCode  errorCode: " + baseResponse.getStatus() + "  errorMsg: " + baseResponse.getMsg());
    }

    @Override
    public final void onSuccess(HttpRequestTask t) {
        super.onSuccess(t);
        if (clearSession) { // 两分钟后执行清理任务
            WhistleApplication app = fragment.application;
            app.sessionValid = false;
            // The handler is created lazily with new Handler(), so it binds to the looper of the
            // first thread that gets here.
            if(app.sessionHandler == null) {
                app.sessionHandler = new Handler();
            }
            // Clearing all pending messages first leaves only one ApplicationStopTask queued; it
            // runs 120000 ms after the latest successful send.
            app.sessionHandler.removeCallbacksAndMessages(null);
            app.sessionHandler.postDelayed(new ApplicationStopTask(app), 2 * 60 * 1000);
        } else {
            fragment.application.startIdleTimer();
        }
        if(goToNextStep) {
            fragment.showPasswordStep();
        } else {
            // This is the resend path: the page stays on step 3 and only the countdown restarts.
            fragment.new CodeCountDownTimer().start();
        }
    }

    @Override
    public final void onError(HttpRequestTask t) {
        super.onError(t);
        DataObject baseResponse = (DataObject) t.data;
        final int status = baseResponse.getStatus();
        // 80001 shows a fixed toast that the verify phone does not exist; 80003 shows the same
        // finish/feedback dialog as showRequestLimitDialog; any other status shows the server's
        // message.
        if(status == 80001) {
            CustomToast.showText("验证手机不存在");
        } else if(status == 80003) {
            WhistleUtils.showCenterDialogRes(fragment.activity, R.string.hint, R.string.verify_code_request_counts_to_many,
                    R.string.try_again_another_day, R.string.question_feedback, false, new FinishClickListener(fragment), new ServiceClickListener(fragment));
        } else {
            CustomToast.showText(baseResponse.getMsg());
        }
    }
}
