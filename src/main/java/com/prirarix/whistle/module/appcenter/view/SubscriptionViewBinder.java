/*
 * Binds the subscription row's add button and new-app marker from item values. It returns true
 * when it set the view, and false for any other view or value type so the caller can handle it.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.widget.AppListAdapter;

final class SubscriptionViewBinder implements AppListAdapter.GroupedItemBinder {
    final SubscriptionManageActivity activity;

    SubscriptionViewBinder(SubscriptionManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean setViewValue(View view, Object obj, Object obj2) {
        boolean z = true;
        if (view.getId() == R.id.add_subscription && (obj instanceof Boolean)) {
            // A Boolean sets the add button's selected state.
            view.setSelected(((Boolean) obj).booleanValue());
        } else if (view.getId() == R.id.add_subscription && (obj instanceof Integer)) {
            // An Integer of 2 hides the add button (8 is GONE); any other value shows it.
            if (((Integer) obj).intValue() != 2) {
                z = false;
            }
            view.setVisibility(z ? 8 : 0);
        } else if (view.getId() != R.id.sub_app_new_tip_bg || !(obj instanceof Boolean)) {
            return false;
        } else {
            // The new marker is visible only for true.
            view.setVisibility(((Boolean) obj).booleanValue() ? 0 : 8);
        }
        return true;
    }
}
