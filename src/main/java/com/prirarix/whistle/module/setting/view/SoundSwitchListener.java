/*
 * Applies the settings sound switch: the new state goes into settingManager.soundEnabled for the
 * running app and is written to PreferenceCache under the key sound.
 */
package com.prirarix.whistle.module.setting.view;

import android.widget.CompoundButton;

import com.prirarix.whistle.common.cache.PreferenceCache;

final class SoundSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final SettingActivity activity;

    SoundSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
        activity.settingManager.soundEnabled = paramBoolean;
        PreferenceCache.putBoolean("sound", paramBoolean);
    }

}
