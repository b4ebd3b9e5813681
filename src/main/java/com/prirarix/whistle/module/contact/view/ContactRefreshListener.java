/*
 * Drives pull-to-refresh on the contact list: with a network the fragment reloads its data,
 * otherwise the spinner stops at once.
 */
package com.prirarix.whistle.module.contact.view;

import android.support.v4.widget.SwipeRefreshLayout;

import com.prirarix.whistle.common.utils.WhistleUtils;

final class ContactRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    ContactRefreshListener(ContactListFragment c) {
        host = c;
    }

    @Override
    public final void onRefresh() {
        boolean status = WhistleUtils.checkNetworkAndToast(host.activity);
        if(status) {
            host.loadData();
        } else {
            // No load was started on this path, so the indicator is turned off here directly.
            host.refreshLayout.setRefreshing(false);
        }
    }

    final ContactListFragment host;
}
