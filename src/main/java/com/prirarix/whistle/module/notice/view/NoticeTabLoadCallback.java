/*
 * Finishes setting up the notice tab once the first notice list load returns. It looks up the
 * sent, received and collected list fragments, points each back at the tab as its target fragment,
 * installs the tab selection listener and shows the received list. It then posts message 10000
 * saying whether the sent tab is allowed, based on the loaded total or the send permission.
 */
package com.prirarix.whistle.module.notice.view;

import android.os.Message;
import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.manager.NoticeManager;

import java.util.List;

final class NoticeTabLoadCallback implements NoticeManager.OnNoticeListListener {
    final NoticeTabFragment owner;
    final View view;

    NoticeTabLoadCallback(NoticeTabFragment owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onListLoaded(int totalSize, List<NoticeBean> dataList) {
        boolean selfAllow = totalSize > 0;//查看通知的发布者可能没有通知，但应该显示发出fragment
        // The three fragments come from the layout; if an id is absent, findFragmentById returns
        // null and the setTargetFragment calls below throw.
        owner.sentFragment = (MySentNoticeFragment)
                owner.getFragmentManager().findFragmentById(R.id.fg_sended_notice_fragment);
        owner.receivedFragment = (MyReceivedNoticeFragment)
                owner.getFragmentManager().findFragmentById(R.id.fg_received_notice_fragment);
        owner.collectedFragment =
                (MyCollectedNoticeFragment)
                        owner.getFragmentManager().findFragmentById(R.id.fg_collected_notice_fragment);

        // the lists reach their tab through the target fragment (no nested fragments in support r7)
        owner.sentFragment.setTargetFragment(owner, 0);
        owner.receivedFragment.setTargetFragment(owner, 0);
        owner.collectedFragment.setTargetFragment(owner, 0);
        owner.tabLayout.selectListener = new NoticeTabSelectListener(owner);
        // The received list is the tab shown first.
        owner.switchTo(owner.receivedFragment);

        // A pending 10000 message, such as one from the authority receiver, is replaced so the
        // handler acts on this result.
        if (owner.handler.hasMessages(10000)) {
            owner.handler.removeMessages(10000);
        }
        Message msg = Message.obtain();
        msg.what = 10000;
        // Example: totalSize 0 and no send permission gives false; any loaded notice or the
        // permission gives true.
        msg.obj = selfAllow || owner.appContext.canSendNotice;
        owner.handler.sendMessageDelayed(msg, 200L);
    }
}
