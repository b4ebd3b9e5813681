/*
 * Handles organisation checkbox toggles by marking the tagged organisation selected or not under
 * the owner's searchAuthority, then notifying the owner.
 */
package com.prirarix.whistle.common.widget;

import android.widget.CompoundButton;

import com.prirarix.whistle.common.entity.OrgInfoBean;

/**
 * 院系选择监听器
 *
 */
final class RecentOrgCheckListener implements CompoundButton.OnCheckedChangeListener {

    final RecentContactsView owner;

    RecentOrgCheckListener(RecentContactsView owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        OrgInfoBean org =  (OrgInfoBean) buttonView.getTag();
        // Entries are keyed by contactsManager.buildOrgKey, so the button is re-tagged with the
        // instance the owner already holds for that key.
        if (owner.orgInfoMap.containsKey(owner.contactsManager.buildOrgKey(org))) {
            org = owner.orgInfoMap.get(owner.contactsManager.buildOrgKey(org));
            buttonView.setTag(org);
        }
        org.setSelectedFrom(owner.searchAuthority, isChecked);
        owner.notifyChanged();
    }

}
