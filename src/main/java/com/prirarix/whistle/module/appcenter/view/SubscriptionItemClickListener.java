/*
 * Opens the message list of a tapped subscription, passing its app name and app id read from the
 * row map.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.prirarix.whistle.module.appmsg.view.AppMessageListActivity;

import java.util.Map;

final class SubscriptionItemClickListener implements AdapterView.OnItemClickListener {
    final MySubscriptionListActivity activity;

    SubscriptionItemClickListener(MySubscriptionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The list view's positions count its header views, so they are subtracted. With one
        // header, position 3 maps to dataList index 2.
        Map<String, Object> map = (Map) this.activity.dataList.get(position - this.activity.listView.getHeaderViewsCount());
        String appId = (String) map.get("appId");
        String appName = (String) map.get("appName");
        Intent intent = new Intent(this.activity, AppMessageListActivity.class);
        intent.putExtra("appName", appName);
        intent.putExtra("appId", appId);
        this.activity.startActivity(intent);
    }
}
