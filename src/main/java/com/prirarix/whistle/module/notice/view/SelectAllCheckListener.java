/*
 * Applies the select-all checkbox state to every item: the selected count becomes the item total
 * or zero, each item's value under itemKeys[3] takes the checked state, and the list redraws.
 */
package com.prirarix.whistle.module.notice.view;

import android.view.View;
import android.widget.CheckBox;

import java.util.Map;

final class SelectAllCheckListener implements View.OnClickListener {
    final SelectedUserActivity activity;

    SelectAllCheckListener(SelectedUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        boolean checked = ((CheckBox) v).isChecked();
        activity.selectedCount = checked ? activity.items.size() : 0;
        for (Map<String, Object> item : activity.items) {
            item.put(activity.itemKeys[3], checked);
        }
        activity.adapter.notifyDataSetChanged();
    }
}
