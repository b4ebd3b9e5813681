/*
 * Applies the settings headphone switch by passing the new checked state, with false as the second
 * argument, to settingManager.setHeadPhoneModel.
 */
package com.prirarix.whistle.module.setting.view;

import android.widget.CompoundButton;

final class ToggleSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final SettingActivity activity;

    ToggleSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
        activity.settingManager.setHeadPhoneModel(paramBoolean, false);
    }

}
