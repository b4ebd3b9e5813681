/*
 * Handles user checkbox toggles by marking the tagged user selected or not under the owner's
 * searchAuthority, then notifying the owner.
 */
package com.prirarix.whistle.common.widget;

import android.widget.CompoundButton;

import com.prirarix.whistle.common.entity.OrgUserBean;

/**
 * 用户选择监听器
 *
 */
final class RecentOrgUserCheckListener implements CompoundButton.OnCheckedChangeListener {

    final RecentContactsView owner;

    RecentOrgUserCheckListener(RecentContactsView owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        OrgUserBean user = (OrgUserBean) buttonView.getTag();
        // Looking the user up by user_id and re-tagging the button makes the change land on the
        // instance the owner already tracks.
        if (owner.userMap.containsKey(user.getUser_id())) {
            user = owner.userMap.get(user.getUser_id());
            buttonView.setTag(user);
        }
        user.setSelectedFrom(owner.searchAuthority, isChecked);
        owner.notifyChanged();
    }
}
