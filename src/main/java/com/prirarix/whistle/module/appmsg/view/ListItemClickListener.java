/*
 * Opens the detail screen for a tapped message in the list. It passes the message as JSON,
 * canStore set to true, and fromHistory taken from whether the list activity has app info.
 */
package com.prirarix.whistle.module.appmsg.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.prirarix.whistle.common.utils.WhistleUtils;

final class ListItemClickListener implements AdapterView.OnItemClickListener {

    final AppMessageListActivity activity;

    ListItemClickListener(AppMessageListActivity activity) {
        this.activity = activity;
    }

    /* (non-Javadoc)
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent(activity, AppMessageDetailActivity.class);
        // List positions count header rows, so the header count is subtracted. With one header,
        // position 3 maps to index 2 of messages.
        intent.putExtra("message", WhistleUtils.gson.toJson(activity.messages.get(position - activity.listView.getHeaderViewsCount())));
        intent.putExtra("canStore", true);
        intent.putExtra("fromHistory", activity.hasAppInfo);
        activity.startActivity(intent);
    }

}
