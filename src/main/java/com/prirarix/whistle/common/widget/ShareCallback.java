/*
 * Receives share results for a SharePopupWindow: success logs and posts a toast runnable, while
 * errors and cancellations are only logged.
 */
package com.prirarix.whistle.common.widget;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.utils.LogUtils;

import java.util.HashMap;

final class ShareCallback implements PlatformActionListener {
    final SharePopupWindow popup;

    ShareCallback(SharePopupWindow sharePopupWindow) {
        this.popup = sharePopupWindow;
    }

    public final void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        LogUtils.d("zzzz", "zzzzzzzzone key share complete");
        // Posting through the application's main handler runs the toast on that handler's thread
        // rather than on the thread that delivered the callback.
        WhistleApplication.getInstance().mainHandler.post(new ToastRunnable(this.popup, "分享成功"));
    }

    /**
     * Failures show nothing to the user; only the log and stack trace record them.
     */
    public final void onError(Platform platform, int action, Throwable t) {
        LogUtils.d("zzzz", "zzzzzzzzone key share error + platform" + platform + "  throwable--" + t);
        t.printStackTrace();
    }

    public final void onCancel(Platform platform, int action) {
        LogUtils.d("zzzz", "zzzzzzzzone key share cancel");
    }
}
