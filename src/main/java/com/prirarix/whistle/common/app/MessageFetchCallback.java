/*
 * Turns a message-fetch response into stored records, broadcasts and status-bar notifications,
 * then hands the response on to another callback. Each decoded notice takes one of two paths by
 * message type: app messages (type 2) go to the app-message store, all other types to the notice
 * store. Both paths first look the message id up in the database so a message already kept is not
 * stored twice, yet both can still show a status-bar notification. The application object supplies
 * the shared notice, status-bar and login managers that every step uses.
 */
package com.prirarix.whistle.common.app;

import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import com.prirarix.whistle.common.entity.GetMessageInfoResult;
import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.manager.NotificationSummaryInfo;
import com.prirarix.whistle.common.manager.NoticeManager;
import com.prirarix.whistle.common.manager.StatusBarManager;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.LogUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;

import java.net.URLDecoder;

/**
 * Sits in a chain of response callbacks: it handles the fetched messages first and then forwards
 * the same task to the next callback.
 */
public final class MessageFetchCallback extends LoadingResponseCallback {
    /**
     * Gives access to the notice, status-bar and login managers used while each notice is handled.
     */
    final WhistleApplication application;
    /**
     * Callback that receives the task after this one; may be null, in which case the chain ends
     * here.
     */
    final LoadingResponseCallback next;

    public MessageFetchCallback(WhistleApplication application, LoadingResponseCallback next) {
        this.application = application;
        this.next = next;
    }

    /**
     * On a successful result, stores and displays each notice in turn; on any other result, only
     * forwards the task.
     */
    @Override
    public final void handleResponse(HttpRequestTask task) {
        // The cast assumes the request task already holds a parsed DataObject whose payload is a
        // GetMessageInfoResult.
        DataObject hasSpecialResult = (DataObject) task.data;
        if (hasSpecialResult.isOk()) {
            for (NoticeBean noticeBean : ((GetMessageInfoResult) hasSpecialResult.getData()).getMsg_info()) {
                Cursor cursor;
                ContentValues values;
                boolean localNotice;
                NotificationSummaryInfo apps;
                StatusBarManager statusBarManager;
                String mainContent;
                String abstractContent;
                Intent intent;
                // The content decode is outside the try, so a decode failure here aborts the whole
                // response rather than just this notice.
                noticeBean.setMsg_content(URLDecoder.decode(noticeBean.getMsg_content()));
                try {
                    // If the JSON decode throws, the info decode is skipped and both keep whatever
                    // value they had before; the failure is only logged.
                    noticeBean.setReceipt_opt_json(URLDecoder.decode(noticeBean.getReceipt_opt_json()));
                    noticeBean.setReceipt_opt_info(URLDecoder.decode(noticeBean.getReceipt_opt_info()));
                } catch (Exception e1) {
                    LogUtils.log(WhistleApplication.TAG, "urldecode receipt opt json failed : " + e1.getMessage());
                }
                if (!TextUtils.isEmpty(noticeBean.getTitle())) {
                    noticeBean.setTitle(URLDecoder.decode(noticeBean.getTitle()));
                }
                // An empty or missing title falls back to a fixed default label, which is used as
                // the notification content.
                String str = !TextUtils.isEmpty(noticeBean.getTitle()) ? noticeBean.getTitle() : "通知";
                NoticeManager noticeManager;
                // Type 2 marks an app message, stored with app_id and app info instead of sender
                // and receipt fields.
                if (noticeBean.getMsg_type() == 2) {
                    noticeManager = this.application.noticeManager;
                    cursor = null;
                    try {
                        cursor = noticeManager.noticeDatabase.queryAppMessageByMsgId(noticeBean.getMsg_id());
                        localNotice = cursor.moveToNext();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        localNotice = false;
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    if (!localNotice) {
                        values = new ContentValues();
                        values.put("msg_content", noticeBean.getMsg_content());
                        values.put("title", noticeBean.getTitle());
                        values.put("create_time", Long.valueOf(noticeBean.getSend_time()));
                        values.put("msg_type", Integer.valueOf(noticeBean.getMsg_type()));
                        values.put("app_id", noticeBean.getApp_id());
                        values.put("msg_id", noticeBean.getMsg_id());
                        // App info travels with the message but is saved by app id in its own
                        // store.
                        if (noticeBean.getApp_info() != null) {
                            noticeManager.noticeDatabase.saveAppInfo(noticeBean.getApp_id(), noticeBean.getApp_info());
                        }
                        values.put("is_read", Integer.valueOf(0));
                        values.put("recv_time", Long.valueOf(noticeBean.getRecv_time()));
                        noticeManager.noticeDatabase.insertAppMessage(values);
                        BroadcastUtils.sendBroadcastWithData("com.prirarix.whistle.app_message_received_new", noticeBean);
                        // The conversation entry is broadcast only when saveOrUpdateNotice reports
                        // a change, using the latest notice read back from the store.
                        if (noticeManager.saveOrUpdateNotice(noticeBean, false)) {
                            BroadcastUtils.sendBroadcastWithData("com.prirarix.whistle.notice_appmsg_entry_update", noticeManager.queryLatestNotice());
                        }
                        noticeManager.notifyUnreadCountChanged();
                    }
                    // Built whether or not the message was already stored, so a repeated app
                    // message is shown again in the status bar.
                    apps = new NotificationSummaryInfo(noticeBean.getSend_uid(), noticeBean.getMsg_id(), noticeBean.getApp_info() != null ? noticeBean.getApp_info().getApp_name() : noticeBean.getShowName(), noticeBean.getSend_time(), str, WhistleUtils.gson.toJson(noticeBean));
                    statusBarManager = this.application.statusBarManager;
                    mainContent = apps.showName + " : " + apps.getSummary();
                    abstractContent = apps.showName + ": " + apps.content;
                    intent = new Intent();
                    intent.setClass(statusBarManager.application, StatusBarManager.class);
                    intent.putExtra("message", apps.message);
                    intent.putExtra("type", 2);
                    intent.putExtra("msg_id", apps.msgId);
                    // The msg id doubles as the notification id, so it must parse as an int, and a
                    // repeated id replaces the earlier notification; the current time truncated to
                    // int gives each pending intent its own request code.
                    statusBarManager.showNotification(Integer.parseInt(apps.msgId), mainContent, "应用消息", abstractContent, PendingIntent.getService(statusBarManager.application, (int) System.currentTimeMillis(), intent, 134217728));
                    // Only app-message ids are added to the status bar's id list.
                    statusBarManager.messageIds.add(apps.msgId);
                } else {
                    noticeManager = this.application.noticeManager;
                    boolean isCancelled = false;
                    localNotice = false;
                    cursor = null;
                    try {
                        // The returned row tells whether this id already exists and whether it was
                        // cancelled.
                        cursor = noticeManager.noticeDatabase.queryCanceledNotice(noticeBean.getMsg_id());
                        if (cursor.moveToNext()) {
                            // a cancelled notice is overwritten and marked read, any other stored one is kept
                            if (cursor.getColumnIndex("is_cancel") != -1
                                    && cursor.getInt(cursor.getColumnIndex("is_cancel")) == 1) {
                                isCancelled = true;
                            } else {
                                localNotice = true;
                            }
                        }
                    } catch (Exception e22) {
                        e22.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    if (!localNotice) {
                        values = new ContentValues();
                        values.put("msg_content", noticeBean.getMsg_content());
                        values.put("title", noticeBean.getTitle());
                        values.put("create_time", Long.valueOf(noticeBean.getSend_time()));
                        values.put("msg_type", Integer.valueOf(noticeBean.getMsg_type()));
                        values.put("send_uid", noticeBean.getSend_uid());
                        values.put("msg_id", noticeBean.getMsg_id());
                        if (noticeBean.getUser_info() != null) {
                            noticeManager.noticeDatabase.saveUser(noticeBean.getSend_uid(), noticeBean.getUser_info());
                        }
                        // A notice arriving for an id that was cancelled is written already read,
                        // so it does not raise the unread count.
                        if (isCancelled) {
                            values.put("is_read", Integer.valueOf(1));
                        } else {
                            values.put("is_read", Integer.valueOf(0));
                        }
                        values.put("recv_time", Long.valueOf(noticeBean.getRecv_time()));
                        values.put("is_official", Integer.valueOf(noticeBean.getIs_authoritative()));
                        values.put("is_receipt", Integer.valueOf(noticeBean.getIs_receipt()));
                        values.put("receipt_state", Integer.valueOf(noticeBean.getIs_receipted_flag()));
                        values.put("receipt_opt", noticeBean.getReceipt_opt_json());
                        // The cancelled row is overwritten in place by msg id; only an id not
                        // found at all gets a fresh insert.
                        if (isCancelled) {
                            noticeManager.noticeDatabase.updateNotice(noticeBean.getMsg_id(), values);
                        } else {
                            noticeManager.noticeDatabase.insertNotice(values);
                        }
                        BroadcastUtils.sendBroadcastWithData("com.prirarix.whistle.notice_received_new", noticeBean);
                        noticeManager.notifyUnreadCountChanged();
                    }
                    // Cancelled notices are still stored above but never shown in the status bar.
                    if (!this.application.noticeManager.isNoticeCancelled(noticeBean)) {
                        apps = new NotificationSummaryInfo(noticeBean.getSend_uid(), noticeBean.getMsg_id(), noticeBean.getShowName(), noticeBean.getSend_time(), str, WhistleUtils.gson.toJson(noticeBean));
                        statusBarManager = this.application.statusBarManager;
                        mainContent = apps.showName + " : " + apps.getSummary();
                        // Unlike the app path, the expanded text is the bare content without the
                        // sender name.
                        abstractContent = apps.content;
                        intent = new Intent();
                        intent.setClass(statusBarManager.application, StatusBarManager.class);
                        intent.putExtra("message", apps.message);
                        // Type 0 marks an ordinary notice; no separate msg_id extra is added here,
                        // unlike type 2.
                        intent.putExtra("type", 0);
                        statusBarManager.showNotification(Integer.parseInt(apps.msgId), mainContent, "通知", abstractContent, PendingIntent.getService(statusBarManager.application, (int) System.currentTimeMillis(), intent, 134217728));
                    }
                }
                // Runs once for every notice in the list.
                this.application.loginManager.alert();
                // Forwarded inside the loop, so the next callback runs once per notice and not at
                // all when the list is empty.
                if (this.next != null) {
                    this.next.handleResponse(task);
                }
            }
        } else if (this.next != null) {
            this.next.handleResponse(task);
        }
    }
}
