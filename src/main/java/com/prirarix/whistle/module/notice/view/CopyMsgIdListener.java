/*
 * Copies a string built from the notice's message id by WhistleUtils.buildApiParamsUrl to the
 * clipboard. It then confirms with a toast and closes the popup menu.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.PopupWindow;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.CustomToast;

// 复制消息ID
class CopyMsgIdListener implements View.OnClickListener {
    final NoticeDetailActivity activity;
    final PopupWindow popupWindow;

    CopyMsgIdListener(NoticeDetailActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        String text = WhistleUtils.buildApiParamsUrl(activity.notice.getMsg_id());
        // Uses the older android.text.ClipboardManager and its setText call, hence the suppressed
        // deprecation warning.
        ClipboardManager cmb = (ClipboardManager) activity
                .getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(text);
        // The toast is built with the application context rather than the activity.
        CustomToast.createWithResource(activity.getApplicationContext(),
                R.string.copy_succeed, 0).show();
        popupWindow.dismiss();
    }
}
