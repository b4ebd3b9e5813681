/*
 * Handles group checkbox toggles by setting the tagged group's selected flag and keeping the
 * owner's groupInfoMap in step, keyed by group id, before notifying the owner.
 */
package com.prirarix.whistle.common.widget;

import android.widget.CompoundButton;

import com.prirarix.whistle.common.entity.CustomOrgListBean;

/**
 * 分组选择监听器
 *
 */
final class RecentGroupCheckListener implements CompoundButton.OnCheckedChangeListener {

    final RecentContactsView owner;

    RecentGroupCheckListener(RecentContactsView owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CustomOrgListBean.GroupInfo gi = (CustomOrgListBean.GroupInfo
                ) buttonView.getTag();

        gi.setSelected(isChecked);

        // Checked groups are added and unchecked ones removed, and a later put under the same id
        // replaces the earlier entry with this instance.
        if (isChecked) {
            owner.groupInfoMap.put(gi.getGroup_id(), gi);
        } else {
            owner.groupInfoMap.remove(gi.getGroup_id());
        }
        //通知所属视图
        owner.notifyChanged();
    }
}
