/*
 * Handles label checkbox toggles by marking the tagged label selected or not under the owner's
 * searchAuthority, then notifying the owner.
 */
package com.prirarix.whistle.common.widget;

import android.widget.CompoundButton;

import com.prirarix.whistle.common.entity.AuthLabelBean;

/**
 * 标签选择监听器
 *
 */
final class RecentAuthLabelCheckListener implements CompoundButton.OnCheckedChangeListener {

    final RecentContactsView owner;

    RecentAuthLabelCheckListener(RecentContactsView owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AuthLabelBean label =  (AuthLabelBean)
                buttonView.getTag();
        // Using the map's instance and re-tagging the button with it makes the change land on the
        // label the owner already tracks for that id.
        if (owner.labelAuthMap.containsKey(label.getId())) {
            label = owner.labelAuthMap.get(label.getId());
            buttonView.setTag(label);
        }
        label.setSelectedFrom(owner.searchAuthority, isChecked);
        owner.notifyChanged();
    }
}
