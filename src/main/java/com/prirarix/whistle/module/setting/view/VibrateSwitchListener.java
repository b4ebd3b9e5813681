/*
 * Applies the settings vibrate switch: the new state goes into settingManager.vibrateEnabled for
 * the running app and is written to PreferenceCache under the key vibrate.
 */
package com.prirarix.whistle.module.setting.view;

import android.widget.CompoundButton;

import com.prirarix.whistle.common.cache.PreferenceCache;

final class VibrateSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    VibrateSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
        activity.settingManager.vibrateEnabled = paramBoolean;
        PreferenceCache.putBoolean("vibrate", paramBoolean);
    }
}
