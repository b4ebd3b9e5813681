/*
 * Plays the default notification sound and a short vibration for new messages, each gated by its
 * IM setting, with both entry points sharing one throttle.
 */
package com.prirarix.whistle.common.manager;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;

import com.prirarix.whistle.common.app.WhistleApplication;

/**
 * 收到新公告、新聊天消息时按设置响铃、振动
 */
public final class MessageAlerter {
    private static final long MIN_INTERVAL = 1000L;
    final WhistleApplication application;
    private long lastAlertTime;

    public MessageAlerter(WhistleApplication application) {
        this.application = application;
    }

    /** 新公告 */
    public final void alert() {
        onNewMessage();
    }

    /** 新聊天消息 */
    public final void onNewMessage() {
        long now = System.currentTimeMillis();
        // Calls within 1000 ms of the last alert are ignored; for example, messages at 0, 500 and
        // 1200 ms alert at 0 and 1200. The window restarts even when both sound and vibration are
        // off.
        if (now - lastAlertTime < MIN_INTERVAL) {
            return;
        }
        lastAlertTime = now;
        IMSettingManager settings = application.imSettingManager;
        if (settings.isSoundEnabled()) {
            Ringtone ringtone = RingtoneManager.getRingtone(application,
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (ringtone != null) {
                ringtone.play();
            }
        }
        if (settings.isVibrateEnabled()) {
            Vibrator vibrator = (Vibrator) application.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                // Pattern: no delay, 180 ms on, 80 ms off, 120 ms on; -1 means it plays once
                // without repeating.
                vibrator.vibrate(new long[]{0, 180, 80, 120}, -1);
            }
        }
    }
}
