/*
 * Reacts to changes in the permission to send notices by showing or hiding the publish and group
 * buttons. It then posts message 10000 to the tab's handler, carrying whether the sent tab should
 * be allowed. If the sent list fragment does not exist yet, it sends the resend action again
 * through BroadcastUtils, which this receiver also handles.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.prirarix.whistle.common.utils.BroadcastUtils;

final class NoticeTabAuthorityReceiver extends BroadcastReceiver {
    final NoticeTabFragment owner;

    NoticeTabAuthorityReceiver(NoticeTabFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.prirarix.whistle.action_notice_authority_changed") ||
                intent.getAction().equals("com.prirarix.whistle.action_resend_notice_authority_changed")) {
            boolean authorized = owner.appContext.canSendNotice;//查看通知的发布者是否具有发布权限
            owner.publishButton.setVisibility(authorized ? View.VISIBLE : View.GONE);
            owner.groupButton.setVisibility(owner.appContext.canSendNotice ? View.VISIBLE : View.GONE);
            if (owner.sentFragment == null) {
                BroadcastUtils.sendDelayedBroadcast("com.prirarix.whistle.action_resend_notice_authority_changed");
            } else {
                // hasAllNotices is true when the sent list is empty; hasSentNotice is its
                // negation.
                boolean hasAllNotices = owner.sentFragment.notices.size() == 0;
                boolean hasSentNotice = !hasAllNotices;
                // Dropping any pending 10000 message first means only the latest result is
                // delivered when several broadcasts arrive close together.
                if (owner.handler.hasMessages(10000)) {
                    owner.handler.removeMessages(10000);
                }
                Message msg = Message.obtain();
                msg.what = 10000;
                // Example: an empty sent list with canSendNotice false gives false; a sent notice
                // or the permission gives true.
                msg.obj = hasSentNotice || authorized;
                owner.handler.sendMessageDelayed(msg, 200L);
            }
        }

    }
}
