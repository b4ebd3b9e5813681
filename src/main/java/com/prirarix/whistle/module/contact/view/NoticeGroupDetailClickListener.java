/*
 * Throttled click dispatcher, built with 1000, for the group detail screen; it branches on the
 * clicked view's id. The name row opens a text input screen filled with the current name. The
 * member row opens the member list in mode 3002 for a result. The notice button opens
 * NoticePublishActivity with the group's id and raw name. Ids not listed here do nothing.
 */
package com.prirarix.whistle.module.contact.view;

import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.module.input.ContentInputBuilder;
import com.prirarix.whistle.module.notice.view.NoticePublishActivity;

final class NoticeGroupDetailClickListener extends ThrottledClickListener {
    final NoticeGroupDetailActivity activity;

    NoticeGroupDetailClickListener(NoticeGroupDetailActivity activity) {
        super(1000);
        this.activity = activity;
    }

    @Override
    public final void onThrottledClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.ll_chat_group_name) { // 修改分组名称
            // The input screen caps the new name at 24 characters and starts from the name view's
            // current text. Its result comes back under request code 1014 to a
            // GroupNameResultListener.
            ContentInputBuilder builder = new ContentInputBuilder(activity);
            builder.title = "组名称";
            builder.hintText = activity.getString(R.string.custom_group_name_hint);
            builder.actionName = activity.getString(R.string.finish);
            builder.groupId = activity.groupInfo.getGroup_id();
            builder.maxLength = 24;
            builder.content = activity.groupNameView.getText().toString();
            builder.requestCode = 1014;
            builder.canCommitNull = 1;
            // activity.new creates the listener as an inner instance of this particular activity,
            // so it can reach that activity's fields.
            builder.resultListener = activity.new GroupNameResultListener();
            builder.buildIntent().start();
        } else if (viewId == R.id.notice_group_detail_ll_all_member) { // 组成员详情
            Intent intent = new Intent(activity, NoticeGroupListActivity.class);
            intent.putExtra("notice_group_id", activity.groupInfo.getGroup_id());
            // NoticeGroupListOpenClickListener opens the same screen with 3001;
            // NoticeGroupListActivity must read the same key to tell the two apart.
            intent.putExtra("notice_group_is_del_mode", 3002);
            activity.startActivityForResult(intent, 1);
        } else if (viewId == R.id.act_notice_group_detail_btn_notice) { // 给群发通知
            Intent intent = new Intent(activity, NoticePublishActivity.class);
            intent.putExtra("FROM_CUSTOM_ORG", true);
            intent.putExtra("groupId", activity.groupInfo.getGroup_id());
            // The name comes from getRawGroup_name on groupInfo, not from the name view's text.
            intent.putExtra("groupName", activity.groupInfo.getRawGroup_name());
            activity.startActivity(intent);
        }
    }
}
