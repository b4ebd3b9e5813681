/*
 * Builds the settings screen from a shared row layout. Each row's title is set, and its switch is
 * loaded from IMSettingManager before a listener is assigned to the switch's
 * onCheckedChangeListener field. The rows cover sound, vibration and headphone mode, and the
 * bottom button logs out through LoginCheckClickListener.
 */
package com.prirarix.whistle.module.setting.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.manager.IMSettingManager;
import com.prirarix.whistle.common.widget.AnanSettingSwitch;

public class SettingActivity extends SwipeBackActivity {
    public static final String TAG = SettingActivity.class.getSimpleName();
    IMSettingManager settingManager;
    private ScrollView scrollView;
    /**
     * Created with the field, so the same listener instance is ready for the quit button in
     * onCreate.
     */
    private View.OnClickListener quitClickListener = new LoginCheckClickListener(this);

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_layout);
        setIphoneTitle(R.string.menu_settings);
        // The application's IMSettingManager supplies every initial switch state read below.
        this.settingManager = this.application.imSettingManager;
        this.scrollView = (ScrollView) findViewById(R.id.mScrollView_setting);
        View soundSwitchParentView = findViewById(R.id.setting_voice);
        TextView soundText = (TextView) soundSwitchParentView.findViewById(R.id.setting_item_tv);
        soundText.setText(R.string.setting_sound_remind);
        AnanSettingSwitch soundSwitch = (AnanSettingSwitch) soundSwitchParentView.findViewById(R.id.setting_item_switch);
        // The listener is assigned only after setChecked, so the stored value is applied before
        // this screen's listener is attached.
        soundSwitch.setChecked(this.settingManager.isSoundEnabled());
        ((AnanSettingSwitch) soundSwitchParentView.findViewById(R.id.setting_item_switch)).onCheckedChangeListener = new SoundSwitchListener(this);
        View vibrateSwitchParentView = findViewById(R.id.setting_vibrate);
        ((TextView) vibrateSwitchParentView.findViewById(R.id.setting_item_tv)).setText(R.string.setting_vibrate_remind);
        AnanSettingSwitch vibrateSwitch = (AnanSettingSwitch) vibrateSwitchParentView.findViewById(R.id.setting_item_switch);
        vibrateSwitch.setChecked(this.settingManager.isVibrateEnabled());
        ((AnanSettingSwitch) vibrateSwitchParentView.findViewById(R.id.setting_item_switch)).onCheckedChangeListener = new VibrateSwitchListener(this);
        // This row is titled and loaded as the headphone mode setting, and its changes go to
        // ToggleSwitchListener.
        View showOnlineSwitchParentView = findViewById(R.id.setting_chat);
        ((TextView) showOnlineSwitchParentView.findViewById(R.id.setting_item_tv)).setText(R.string.head_phone_model);
        ((AnanSettingSwitch) showOnlineSwitchParentView.findViewById(R.id.setting_item_switch)).setChecked(this.settingManager.isHeadPhoneModel());
        // Looked up again after setChecked; the listener is assigned last, as for the other two
        // switches.
        AnanSettingSwitch showOnlineSwitch = (AnanSettingSwitch) showOnlineSwitchParentView.findViewById(R.id.setting_item_switch);
        showOnlineSwitch.onCheckedChangeListener = new ToggleSwitchListener(this);
        TextView btnQuit = (TextView) findViewById(R.id.setting_app_quit);
        btnQuit.setText(R.string.app_quit_login);
        btnQuit.setOnClickListener(this.quitClickListener);
    }

    protected View createLeftView() {
        return super.generateDefaultLeftView();
    }

    protected void onDestroy() {
        super.onDestroy();
    }
}
