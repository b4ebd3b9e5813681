/*
 * Binds only the Boolean add state to the add button's selected state on search rows. It returns
 * false for every other view or value, so those are not bound here.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.widget.AppListAdapter;

final class CardSearchItemBinder implements AppListAdapter.GroupedItemBinder {
    final CardSearchFragment fragment;

    CardSearchItemBinder(CardSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean setViewValue(View view, Object data, Object itemData) {
        boolean handled = false;
        if (view.getId() == R.id.btn_card_add && data instanceof Boolean) {
            view.setSelected((boolean) data);
            handled = true;
        }
        return handled;
    }
}
