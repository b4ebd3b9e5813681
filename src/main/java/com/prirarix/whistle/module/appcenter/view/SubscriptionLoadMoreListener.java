/*
 * Loads the next page of subscriptions when the list asks for more, passing true so the reply
 * appends rather than replaces.
 */
package com.prirarix.whistle.module.appcenter.view;

import com.prirarix.whistle.common.widget.FanrRefreshListView;

final class SubscriptionLoadMoreListener extends FanrRefreshListView.OnLoadMoreListener {
    final MySubscriptionListActivity activity;

    SubscriptionLoadMoreListener(MySubscriptionListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        this.activity.loadSubscriptions(true);
    }
}
