/*
 * Handles the swipe-menu actions on a collected notice row: cancelling the collection or relaying
 * the notice. Cancel asks the notice manager to drop the collection, removes the row locally and
 * shows the empty view once the last row is gone. Relay checks the network first. It then stores
 * the notice on the fragment and opens the user picker for a result with request code 12.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.CustomToast;
import com.prirarix.whistle.common.widget.swipemenu.SwipeMenuItem;
import com.prirarix.whistle.common.widget.swipemenu.SwipeMenuListView;
import com.prirarix.whistle.module.contact.view.SelectUserActivity;

import java.util.Map;

final class CollectedNoticeMenuItemListener implements SwipeMenuListView.OnMenuItemClickListener {
    final MyCollectedNoticeFragment fragment;

    CollectedNoticeMenuItemListener(MyCollectedNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemClick(int position, SwipeMenuItem item) {
        // The open swipe menu is closed first so the row does not stay slid open after it is
        // removed or after the picker returns.
        fragment.refreshListView.closeMenu(position);
        // Here position indexes noticeData directly, with no header offset subtracted as in the
        // item-click path.
        Map<String, Object> collectedItem = fragment.noticeData.get(position);
        // The row map must contain msg_id; calling toString on a missing key throws.
        String msgId = collectedItem.get("msg_id").toString();
        NoticeBean notice = (NoticeBean) collectedItem.get("delayNotice");
        switch (item.id) {
        case R.id.swipe_cancel_collect:
            fragment.app.noticeManager.cancelCollect(msgId);
            fragment.noticeData.remove(position);
            fragment.adapter.notifyDataSetChanged();
            if (fragment.noticeData.size() <= 0) {
                fragment.showEmptyView(R.string.notice_collected_list_is_null, R.drawable.icon_my_collected_notice_empty);
            }

            break;
        case R.id.swipe_notice_relay:
            if (!WhistleUtils.isNetworkConnected((Context) fragment.context)) {
                CustomToast.createWithText(fragment.context.getString(R.string.network_Unavailable), Toast.LENGTH_SHORT).show();
            } else {
                // The notice is kept on the fragment because the picker's result arrives later,
                // outside this method.
                fragment.notice = notice;
                Intent intentSelect = new Intent();
                intentSelect.setClass(fragment.context,SelectUserActivity.class);
                intentSelect.putExtra("JUMP_TO_SELECT_USER", 1);
                intentSelect.putExtra("msg_id", fragment.notice.getMsg_id());
                fragment.startActivityForResult(intentSelect, 12);
            }
            break;
        }
        // Returns true for every menu item; an id not matched by the switch changes nothing.
        return true;
    }

}
