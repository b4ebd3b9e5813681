/*
 * Throttled click handler for one custom group row. It serialises that row's GroupInfo to JSON
 * with the shared Gson instance and opens NoticeGroupDetailActivity for a result on behalf of
 * CustomOrgListActivity.
 */
package com.prirarix.whistle.module.contact.view;

import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.common.entity.CustomOrgListBean;
import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.WhistleUtils;

final class CustomOrgGroupDetailClickListener extends ThrottledClickListener {
    final CustomOrgListActivity activity;
    final CustomOrgListBean.GroupInfo groupInfo;

    CustomOrgGroupDetailClickListener(CustomOrgListActivity activity, CustomOrgListBean.GroupInfo groupInfo) {
        this.activity = activity;
        this.groupInfo = groupInfo;
    }

    @Override
    public final void onThrottledClick(View view) {
        Intent intent = new Intent(activity, NoticeGroupDetailActivity.class);
        // The whole group travels as a JSON string under "notice_group_json", so the detail screen
        // must read that key and parse the same GroupInfo type.
        intent.putExtra("notice_group_json", WhistleUtils.gson.toJson(groupInfo));
        // The result comes back to CustomOrgListActivity under request code 1.
        activity.startActivityForResult(intent, 1);
    }
}
