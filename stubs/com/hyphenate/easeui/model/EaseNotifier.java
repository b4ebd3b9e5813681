// Stand-in for EaseUI's EaseNotifier: one status-bar notification per conversation for new chat messages, its
// texts and launch intent from the app's EaseNotificationInfoProvider, allowed by the app's EaseSettingsProvider.
package com.hyphenate.easeui.model;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class EaseNotifier {
    private static final int NOTIFY_ID = 341;

    private final Context appContext;
    private final NotificationManager notificationManager;
    private final Map<String, Integer> messageCounts = new HashMap<>();
    private final Map<String, Set<String>> senders = new HashMap<>();
    private EaseNotificationInfoProvider notificationInfoProvider;

    public interface EaseNotificationInfoProvider {
        String getDisplayedText(EMMessage message);

        String getLatestText(EMMessage message, int fromUsersNum, int messageNum);

        String getTitle(EMMessage message, int messageNum);

        int getSmallIcon(EMMessage message);

        int getLargeIcon(EMMessage message);

        Intent getLaunchIntent(EMMessage message);
    }

    public EaseNotifier(Context context) {
        appContext = context.getApplicationContext();
        notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void setNotificationInfoProvider(EaseNotificationInfoProvider provider) {
        notificationInfoProvider = provider;
    }

    public synchronized void onNewMsg(EMMessage message) {
        EaseUI.EaseSettingsProvider settings = EaseUI.getInstance().getSettingsProvider();
        // With no info provider set, this stub posts nothing, while EaseUI's EaseNotifier still
        // posts a notification with its own default title and text.
        if (notificationInfoProvider == null || settings != null && !settings.isMsgNotifyAllowed(message)) {
            return;
        }
        String id = message.getUserName();
        Integer count = messageCounts.get(id);
        int messageNum = count == null ? 1 : count + 1;
        messageCounts.put(id, messageNum);
        Set<String> from = senders.get(id);
        if (from == null) {
            from = new HashSet<>();
            senders.put(id, from);
        }
        from.add(message.getFrom());

        Intent intent = notificationInfoProvider.getLaunchIntent(message);
        PendingIntent pendingIntent = PendingIntent.getActivity(appContext, id.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        int defaults = 0;
        if (settings != null && settings.isMsgSoundAllowed(message)) {
            defaults |= android.app.Notification.DEFAULT_SOUND;
        }
        if (settings != null && settings.isMsgVibrateAllowed(message)) {
            defaults |= android.app.Notification.DEFAULT_VIBRATE;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext)
                .setSmallIcon(notificationInfoProvider.getSmallIcon(message))
                .setLargeIcon(BitmapFactory.decodeResource(appContext.getResources(), notificationInfoProvider.getLargeIcon(message)))
                .setWhen(message.getMsgTime())
                .setAutoCancel(true)
                .setDefaults(defaults)
                .setTicker(notificationInfoProvider.getDisplayedText(message))
                .setContentTitle(notificationInfoProvider.getTitle(message, messageNum))
                .setContentText(notificationInfoProvider.getLatestText(message, from.size(), messageNum))
                .setContentIntent(pendingIntent);
        // Each conversation gets its own notification here, tagged with its id, while EaseUI's
        // EaseNotifier posts every chat under one notification id.
        notificationManager.notify(id, NOTIFY_ID, builder.getNotification());
    }

    public synchronized void cancelNotification(String id) {
        messageCounts.remove(id);
        senders.remove(id);
        notificationManager.cancel(id, NOTIFY_ID);
    }
}
