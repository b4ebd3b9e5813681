/*
 * Starts a pull-to-refresh of the message list. With no network it shows a toast and stops;
 * otherwise it checks the device token first and lets ListRefreshCallback finish the refresh.
 */
package com.prirarix.whistle.module.appmsg.view;

import android.support.v4.widget.SwipeRefreshLayout;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.WhistleUtils;

final class ListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final AppMessageListActivity activity;

    ListRefreshListener(AppMessageListActivity activity) {
        this.activity = activity;
    }

    /* (non-Javadoc)
     * @see android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener#onRefresh()
     */
    @Override
    public final void onRefresh() {
        if (!WhistleUtils.isNetworkConnected(activity.application)) {
            activity.showToast(R.string.network_Unavailable);
            // The indicator must be stopped here, because on this path no callback runs to stop
            // it.
            activity.listView.stopRefresh();
            return;
        }

        WhistleUtils.checkTokenAndCallback(activity.application.getDeviceToken(), new ListRefreshCallback(this));
    }

}
