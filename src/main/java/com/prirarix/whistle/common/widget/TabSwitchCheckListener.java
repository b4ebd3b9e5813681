/*
 * Reacts to the tab switch's checked change. It logs the change, notifies the owner's external
 * listener first when one is set, then sets the owner's switch value to 1.0 when checked or 0.0
 * when not.
 */
package com.prirarix.whistle.common.widget;

import android.widget.CompoundButton;

import com.prirarix.whistle.common.utils.LogUtils;

final class TabSwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    final AnanTabSwitch owner;

    TabSwitchCheckListener(AnanTabSwitch owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LogUtils.debug("AnanSwitch", "onCheckedChanged   isChecked:" + isChecked);
        if (this.owner.onCheckedChangeListener != null) {
            this.owner.onCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
        }
        this.owner.updateSwitchValue(isChecked ? 1.0 : 0.0);
    }
}
