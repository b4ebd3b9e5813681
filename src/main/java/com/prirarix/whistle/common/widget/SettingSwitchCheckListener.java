/*
 * Reacts to the inner switch's checked change. It logs the change, passes it to the owner's
 * external listener when one is set, then moves the owner's switch value to the matching end: 1.0
 * for checked and 0.0 for unchecked.
 */
package com.prirarix.whistle.common.widget;

import android.widget.CompoundButton;

import com.prirarix.whistle.common.utils.LogUtils;

final class SettingSwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    final AnanSettingSwitch owner;

    SettingSwitchCheckListener(AnanSettingSwitch owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LogUtils.debug("AnanSettingSwitch", "onCheckedChanged   isChecked:" + isChecked);
        if (this.owner.onCheckedChangeListener != null) {
            this.owner.onCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
        }
        this.owner.updateSwitchValue(isChecked ? 1.0 : 0.0);
    }
}
