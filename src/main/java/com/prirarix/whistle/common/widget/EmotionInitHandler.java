/*
 * Handler bound to a given Looper that, on any message, logs receipt and asks the held list
 * adapter to refresh its views through notifyDataSetChanged.
 */
package com.prirarix.whistle.common.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.prirarix.whistle.common.utils.LogUtils;

final class EmotionInitHandler extends Handler {
    final AppListAdapter adapter;

    EmotionInitHandler(AppListAdapter appListAdapter, Looper looper) {
        super(looper);
        this.adapter = appListAdapter;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        LogUtils.log("com.mediatek.widget", "mEmotionInitCompleteHandler   received \"inti complete\" message");
        // The constructor accepts whatever adapter it is given, including null; with none held,
        // the message is only logged.
        if (this.adapter != null) {
            LogUtils.log("com.mediatek.widget", "adapter is not null, so to notify this adapter");
            this.adapter.notifyDataSetChanged();
        }
    }
}
