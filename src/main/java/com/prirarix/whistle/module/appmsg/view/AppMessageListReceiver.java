/*
 * Keeps an open AppMessageListActivity in step with app-wide broadcasts by editing its messages
 * list, totalCount and adapter directly. The action string picks one of four branches (new
 * message, deletion, read mark, app info change), and any other action is ignored.
 */
package com.prirarix.whistle.module.appmsg.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.entity.NoticeBean;

final class AppMessageListReceiver extends BroadcastReceiver {

    final AppMessageListActivity activity;

    AppMessageListReceiver(AppMessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.prirarix.whistle.app_message_received_new")) {
            NoticeBean bean = (NoticeBean) intent.getSerializableExtra("data");
            // A null appId means the list shows every app, so only a list filtered to one app
            // drops messages from other apps.
            if (activity.appId != null && !activity.appId.equals(bean.getApp_id())) {
                return;
            }
            // Index 0 puts the newest message at the top.
            activity.messages.add(0, bean);
            activity.adapter.notifyDataSetChanged();
            activity.totalCount++;
            activity.dismissLoadingView();
        } else if (action.equals("com.prirarix.whistle.app_message_delete")) {
            String msgId = (String) intent.getSerializableExtra("data");

            int index = -1;
            // Finds the first loaded message whose id matches; if none matches, nothing changes.
            for (int i = 0; i < activity.messages.size(); i++) {
                if (activity.messages.get(i).getMsg_id().equals(msgId)) {
                    index = i;
                    break;
                }
            }
            if (index < 0) {
                return;
            }
            activity.messages.remove(index);
            activity.totalCount--;
            // Refills the gap the deletion left. With 20 loaded of 50, deleting one leaves 19 of
            // 49, so one item is requested at offset 19, and the adapter is not refreshed in this
            // branch.
            if (activity.messages.size() < activity.totalCount) {
                activity.application.noticeManager.loadAppNoticesAsync(activity.appId, activity.messages.size(), 1,
                    new DeleteReloadCallback(this));
            } else {
                activity.adapter.notifyDataSetChanged();
            }

            // Shows the empty state once the count reaches zero or below.
            if (activity.totalCount <= 0) {
                activity.setLoadingViewState(0, true, R.string.message_subscription_send_is_null,
                    R.drawable.icon_my_received_notice_empty);
            }
        } else if (action.equals("com.prirarix.whistle.notice_mark_read")) {
            String msgId = (String) intent.getSerializableExtra("data");

            // Only the first message with this id is marked.
            for (NoticeBean bean : activity.messages) {
                if (bean.getMsg_id().equals(msgId)) {
                    bean.setIs_read(true);
                    break;
                }
            }
            activity.adapter.notifyDataSetChanged();
        } else if (action.equals("com.prirarix.whistle.app_info_changed")) {
            AppBean app = (AppBean) intent.getSerializableExtra("data");
            // Every loaded message of the changed app gets the new info, not just the first.
            for (NoticeBean bean : activity.messages) {
                if (bean.getApp_id().equals(app.getApp_id())) {
                    bean.setApp_info(app);
                }
            }
            activity.adapter.notifyDataSetChanged();
        }
    }

}
