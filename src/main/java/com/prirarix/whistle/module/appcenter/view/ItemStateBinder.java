/*
 * Binds state values onto app search list rows, choosing by view id and by the data's type, and
 * returns whether one of its cases handled the view.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.widget.AppListAdapter;

final class ItemStateBinder implements AppListAdapter.GroupedItemBinder {
    final AppSearchFragment fragment;

    ItemStateBinder(AppSearchFragment appSearchFragment) {
        this.fragment = appSearchFragment;
    }

    @Override
    public final boolean setViewValue(View view, Object data, Object className) {
        boolean z = false;
        if (view.getId() == R.id.app_add_icon && (data instanceof Boolean)) {
            view.setSelected(((Boolean) data).booleanValue());
            z = true;
        } else if (view.getId() == R.id.add_subscription && (data instanceof Boolean)) {
            view.setSelected(((Boolean) data).booleanValue());
            z = true;
        } else if (view.getId() == R.id.add_subscription && (data instanceof Integer)) {
            view.setVisibility(((Integer) data).intValue() == 2 ? 8 : 0);
            z = true;
        } else if (view.getId() == R.id.app_new_tip_bg && (data instanceof Boolean)) {
            view.setVisibility(((Boolean) data).booleanValue() ? 0 : 8);
            z = true;
        } else if (view.getId() == R.id.sub_app_new_tip_bg && (data instanceof Boolean)) {
            view.setVisibility(((Boolean) data).booleanValue() ? 0 : 8);
            z = true;
        }
        return z;
    }
}
