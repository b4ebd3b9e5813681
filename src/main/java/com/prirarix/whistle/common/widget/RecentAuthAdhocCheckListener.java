/*
 * Handles ad hoc group checkbox toggles by marking the tagged bean selected or not under the
 * owner's searchAuthority, then notifying the owner.
 */
package com.prirarix.whistle.common.widget;

import android.widget.CompoundButton;

import com.prirarix.whistle.common.entity.AuthAdhocBean;

/**
 * 临时组选择监听器
 */
final class RecentAuthAdhocCheckListener implements CompoundButton.OnCheckedChangeListener {

    final RecentContactsView owner;

    RecentAuthAdhocCheckListener(RecentContactsView owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AuthAdhocBean adhocBean = (AuthAdhocBean)
                buttonView.getTag();
        // Using the map's instance and re-tagging the button with it makes the change land on the
        // object the owner already tracks for that id.
        if (owner.adhocAuthMap.containsKey(adhocBean.getId())) {
            adhocBean = owner.adhocAuthMap.get(adhocBean.getId());
            buttonView.setTag(adhocBean);
        }
        adhocBean.setSelectedFrom(owner.searchAuthority, isChecked);
        owner.notifyChanged();
    }
}
