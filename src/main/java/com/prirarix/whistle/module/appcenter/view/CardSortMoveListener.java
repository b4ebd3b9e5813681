/*
 * Mirrors drag moves onto the activity's apps list, where each position is one more than its list
 * index.
 */
package com.prirarix.whistle.module.appcenter.view;

import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.utils.recycler.ItemDragCallback;

final class CardSortMoveListener implements ItemDragCallback.OnItemMoveListener {
    final CardSortActivity activity;

    CardSortMoveListener(CardSortActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemMove(int fromPosition, int toPosition) {
        // Position 0 holds no app, so a move there is accepted without any change.
        if (toPosition == 0) {
            return true;
        }
        if (this.activity.apps != null) {
            // Example: a move from 3 to 1 puts apps[2] at index 0.
            AppBean bean = (AppBean) this.activity.apps.get(fromPosition - 1);
            this.activity.apps.remove(bean);
            this.activity.apps.add(toPosition - 1, bean);
            this.activity.wrapperAdapter.notifyDataSetChanged();
            return true;
        }
        return false;
    }
}
