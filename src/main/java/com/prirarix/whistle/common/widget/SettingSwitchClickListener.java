/*
 * Turns a click on the setting row into a toggle of its inner switch by calling changeChecked with
 * the opposite of the current checked state.
 */
package com.prirarix.whistle.common.widget;

import android.view.View;

import com.prirarix.whistle.common.utils.LogUtils;

final class SettingSwitchClickListener implements View.OnClickListener {
    final AnanSettingSwitch owner;

    SettingSwitchClickListener(AnanSettingSwitch owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        LogUtils.debug("AnanSettingSwitch", "onclicked ");
        this.owner.switchView.changeChecked(!this.owner.switchView.isChecked());
    }
}
