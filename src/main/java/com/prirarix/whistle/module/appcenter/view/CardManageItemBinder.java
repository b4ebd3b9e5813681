/*
 * Custom binding for manage-screen rows. A Boolean bound to the add button sets its selected
 * state, and a Boolean bound to the divider hides it when true and shows it when false.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.widget.AppListAdapter;

final class CardManageItemBinder implements AppListAdapter.GroupedItemBinder {
    final CardManageFragment fragment;

    CardManageItemBinder(CardManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean setViewValue(View view, Object data, Object itemData) {
        boolean handled = false;
        if (view.getId() == R.id.btn_card_add && data instanceof Boolean) {
            view.setSelected((boolean) data);
            handled = true;
        } else if (view.getId() == R.id.v_item_divider && data instanceof Boolean) {
            view.setVisibility((boolean) data ? View.GONE : View.VISIBLE);
            handled = true;
        }
        // Returns false for any other view or any non-Boolean value, which signals that this
        // binder did not bind it.
        return handled;
    }
}
