/*
 * Toggles one class row in the class picker: a click flips the row's checkbox and keeps the
 * adapter's checked positions and the activity's selected organization ids in step.
 */
package com.prirarix.whistle.module.myinfo.view;

import android.view.View;
import android.widget.CheckBox;

import com.prirarix.whistle.common.entity.AllClassListBean;

final class ClassItemCheckListener implements View.OnClickListener {
    final SelectClassListActivity.ClassListAdapter adapter;
    final int position;
    final CheckBox checkBox;
    final AllClassListBean.ClassItem classItem;

    ClassItemCheckListener(SelectClassListActivity.ClassListAdapter adapter,
            int position, CheckBox checkBox, AllClassListBean.ClassItem classItem) {
        this.adapter = adapter;
        this.position = position;
        this.checkBox = checkBox;
        this.classItem = classItem;
    }

    @Override
    public final void onClick(View view) {
        // The adapter's position set decides the current state, not the checkbox, so the box is
        // set to the opposite of membership.
        boolean isSelected = adapter.checkedPositions.contains(position);
        checkBox.setChecked(!isSelected);
        if (!isSelected) {
            adapter.checkedPositions.add(position);
            adapter.activity.selectedIds.add(classItem.getOrganization_id());
        } else {
            adapter.checkedPositions.remove(position);
            adapter.activity.selectedIds.remove(classItem.getOrganization_id());
        }
        // The item is recorded by id on both select and deselect, so this map also holds classes
        // that were later unchecked.
        adapter.activity.classItemMap.put(classItem.getOrganization_id(), classItem);
    }

}
