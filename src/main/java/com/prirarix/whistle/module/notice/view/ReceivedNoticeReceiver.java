/*
 * Keeps MyReceivedNoticeFragment's received-notice list in step with app-wide broadcasts. A
 * broadcast can add a new notice, mark one read, delete or cancel one, or replace or remove the
 * app-message entry item. Each branch edits the fragment's noticeData list of item maps, calls
 * sortNotices and then notifyDataSetChanged so the list redraws. Branches that can fill or empty
 * the list also switch between the content view and the empty view, and enable load-more only
 * while noticeData holds items. Items are found by message id through findNoticeItem.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.NoticeBean;

import java.util.Collections;
import java.util.Map;

final class ReceivedNoticeReceiver extends BroadcastReceiver {
    final MyReceivedNoticeFragment fragment;

    ReceivedNoticeReceiver(MyReceivedNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.prirarix.whistle.notice_received_new")) {
            NoticeBean notice = (NoticeBean) intent.getSerializableExtra("data");
            // A new notice is inserted at the front and then reordered by sortNotices. The
            // NoticeBean is read from the serialized data extra.
            fragment.noticeData.add(0, fragment.buildNoticeItem(notice));
            fragment.sortNotices(false);
            fragment.adapter.notifyDataSetChanged();
            if (fragment.noticeData.size() != 0) {
                fragment.showContent();
            }
            fragment.refreshListView.setLoadMoreEnabled(fragment.noticeData.size() > 0);
            return;
        }
        if (action.equals("com.prirarix.whistle.notice_mark_read")) {
            String msgID = intent.getStringExtra("data");
            Map<String, Object> itemData = fragment.findNoticeItem(msgID);
            if (itemData != null) {
                // Sets the item's noticeKeys[3] entry to true. The map is changed in place, so
                // redrawing is enough and no re-sort is done.
                itemData.put(fragment.noticeKeys[3], true);
                fragment.adapter.notifyDataSetChanged();
            }
            return;
        }
        if (action.equals("com.prirarix.whistle.notice_delete")) {
            String msgID = intent.getStringExtra("data");
            Map<String, Object> itemData = fragment.findNoticeItem(msgID);
            if (itemData != null) {
                fragment.noticeData.remove(itemData);
                fragment.sortNotices(false);
                fragment.adapter.notifyDataSetChanged();
            }
            // sortNotices runs again here even when no item matched the id.
            fragment.sortNotices(false);
            return;
        }
        if (action.equals("com.prirarix.whistle.notice_appmsg_entry_update")) {
            NoticeBean entryData = (NoticeBean) intent.getSerializableExtra("data");
            // Existing app-entry items are removed before anything is added. A null NoticeBean
            // therefore leaves the list with no entry item.
            fragment.removeAppEntryItems();
            if (entryData == null) {
                fragment.adapter.notifyDataSetChanged();
                if (fragment.noticeData.size() != 0) {
                    fragment.showContent();
                }
            } else {
                fragment.noticeData.add(fragment.buildAppEntryItem(entryData.getExtraForEntry()));
                // Time bars are stripped before the create-time sort, and sortNotices(true) then
                // runs. This is the only path that passes true.
                fragment.removeTimeBars();
                Collections.sort(fragment.noticeData, new CreateTimeComparator(this));
                fragment.sortNotices(true);
                fragment.adapter.notifyDataSetChanged();
                if (fragment.noticeData.size() != 0) {
                    fragment.showContent();
                }
                fragment.refreshListView.setLoadMoreEnabled(fragment.noticeData.size() > 0);
            }
            return;
        }
        if (action.equals("com.prirarix.whistle.notice_appmsg_entry_delete")) {
            fragment.removeAppEntryItems();
            fragment.sortNotices(false);
            fragment.adapter.notifyDataSetChanged();

            fragment.sortNotices(false);
            // Once the entry is removed, an empty list shows the empty-notice hint and icon in
            // place of the content.
            if (fragment.noticeData.isEmpty()) {
                fragment.showEmptyView(R.string.notice_received_list_is_null,
                        R.drawable.icon_my_received_notice_empty);
            }
            fragment.refreshListView.setLoadMoreEnabled(fragment.noticeData.size() > 0);
            return;
        } else if (intent.getAction().equals("com.prirarix.whistle.action_notice_is_canceled")) {
            String noticeID = intent.getStringExtra("msg_id");
            Map<String, Object> itemData = fragment.findNoticeItem(noticeID);
            if (itemData != null) {
                fragment.noticeData.remove(itemData);
                fragment.sortNotices(false);
                fragment.adapter.notifyDataSetChanged();
                fragment.sortNotices(false);

                if (fragment.noticeData.isEmpty()) {
                    fragment.showEmptyView(R.string.notice_received_list_is_null,
                            R.drawable.icon_my_received_notice_empty);
                }
            }
            fragment.refreshListView.setLoadMoreEnabled(fragment.noticeData.size() > 0);
        }
    }
}
