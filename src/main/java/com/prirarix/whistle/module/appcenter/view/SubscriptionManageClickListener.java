/*
 * Opens the subscription manage screen from the subscription list, with no extras and no click
 * throttling.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.content.Intent;
import android.view.View;

final class SubscriptionManageClickListener implements View.OnClickListener {
    final MySubscriptionListActivity activity;

    SubscriptionManageClickListener(MySubscriptionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity, SubscriptionManageActivity.class));
    }
}
