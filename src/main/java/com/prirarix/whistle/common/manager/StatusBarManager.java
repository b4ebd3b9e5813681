/*
 * Runs as an Android service that posts status-bar notifications and sends a tapped notification
 * on to the matching screen. The constructor gets the notification manager and registers a
 * receiver for the cancel-notification broadcast, and onDestroy unregisters it. showNotification
 * posts under a caller-chosen id, and cancelNotification removes it again. onStartCommand reads
 * the start intent's "type" extra and opens a welcome, notice or app-message screen. messageIds is
 * shared state: type-2 cancels and type-2 starts both remove entries from it.
 */
package com.prirarix.whistle.common.manager;

import com.prirarix.whistle.module.appmsg.view.AppMessageDetailActivity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.utils.LogUtils;
import com.prirarix.whistle.module.welcome.view.WelcomeActivity;
import com.prirarix.whistle.module.notice.view.NoticeDetailActivity;

import java.util.ArrayList;

/**
 * 信息通知栏状态栏通知服务
 */
public class StatusBarManager extends Service {
    public NotificationManager notificationManager;
    public WhistleApplication  application = WhistleApplication.getInstance();
    public Notification activeNotification;
    private Notification defaultNotification;

    /**
     * Entries must be the decimal text of a notification id for cancelNotification to match them.
     * ArrayList.remove only drops the first equal entry and does nothing if none is present.
     */
    public ArrayList<String> messageIds = new ArrayList<String>();
    private int            instanceHash  = 0;
    private BroadcastReceiver cancelReceiver = new MessageCancelReceiver(this);

    public StatusBarManager() {
        this.instanceHash = this.hashCode();
        // The service's own context is not attached yet while its constructor runs, so the
        // application singleton provides the system service and registers the receiver.
        notificationManager = (NotificationManager) this.application.getSystemService(Context.NOTIFICATION_SERVICE);
        defaultNotification = new Notification(R.drawable.notification_notice_head, "", System.currentTimeMillis());
        // The receiver is registered on the application context, so onDestroy must unregister it
        // on that same context or the receiver stays registered after the service is gone.
        WhistleApplication.getInstance().registerReceiver(this.cancelReceiver, new IntentFilter(
                "com.prirarix.whistle.cancel_notification"));
    }

    public final void showNotification(int notificationId, String tickerText, String contentTitle, String
            contentText, PendingIntent contentIntent) {
        Notification.Builder builder;
        int android_version = android.os.Build.VERSION.SDK_INT;
        // Above 20 means API 21 or later, where setVisibility exists. VISIBILITY_PRIVATE hides the
        // content on a secure lock screen, and this path uses the "_h" small icon.
        if (android_version > 20) {
            builder = new Notification.Builder(application).setTicker(tickerText).setContentTitle(contentTitle)
                    .setContentText(contentText).setContentIntent(contentIntent).setWhen(System.currentTimeMillis())
                    .setAutoCancel(false).setVisibility(Notification.VISIBILITY_PRIVATE).setLights(Color.GREEN, 1000,
                            1000).setSmallIcon(R.drawable.notification_notice_head_h).setLargeIcon(BitmapFactory
                            .decodeResource(application.getResources(), R.drawable.notification_notice_head));

            notificationManager.notify(notificationId, builder.build());

        } else {
            NotificationCompat.Builder builderCompat = new NotificationCompat.Builder(application).setTicker
                    (tickerText).setContentTitle(contentTitle).setContentText(contentText).setContentIntent
                    (contentIntent).setAutoCancel(false).setWhen(System.currentTimeMillis()).setLights(Color.GREEN, 1000,
                            1000).setSmallIcon(R.drawable.notification_notice_head).setLargeIcon(BitmapFactory
                            .decodeResource(application.getResources(), R.drawable.notification_notice_head));
            // On the compat builder, getNotification returns the built Notification, just as
            // build() does on the platform path.
            notificationManager.notify(notificationId, builderCompat.getNotification());
        }
    }


    public final void cancelNotification(int notificationId, int type) {
        this.notificationManager.cancel(notificationId);
        // Only type 2 ids are kept in messageIds, so other types just clear the notification.
        if (type == 2) {
            this.messageIds.remove(String.valueOf(notificationId));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        WhistleApplication.getInstance().unregisterReceiver(this.cancelReceiver);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.debug("StatusBarService", "StatusBarService onStartCommand" + this.hashCode());
        // Copying keeps every extra, such as "type" and "msg_id", for the activity that gets
        // opened. Each branch below replaces the component set on the next line.
        Intent targetIntent = new Intent(intent);
        targetIntent.setClass(this.application, StatusBarManager.class);
        WhistleApplication app = (WhistleApplication) this.getApplicationContext();
        int type = intent.getIntExtra("type", 0);
        // When the user cache is off, the welcome screen opens whatever the type is.
        if (!app.userCacheEnabled) {
            targetIntent.setClass(this, WelcomeActivity.class);
            targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.startActivity(targetIntent);
        }
        else if (type == 0) {
            targetIntent.setClass(this, NoticeDetailActivity.class);
            targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.startActivity(targetIntent);
        }
        else if (2 == type) {
            targetIntent.setClass(this, AppMessageDetailActivity.class);
            targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.startActivity(targetIntent);
        }
        // This runs apart from the routing above, so a type 2 id is removed even when the welcome
        // screen was opened instead.
        if (2 == type) {
            String eventId = intent.getStringExtra("msg_id");
            this.messageIds.remove(eventId);
        }

        // Not sticky, so after the process is killed the system does not restart the service
        // unless new start intents are pending.
        return Service.START_NOT_STICKY;
    }
}
