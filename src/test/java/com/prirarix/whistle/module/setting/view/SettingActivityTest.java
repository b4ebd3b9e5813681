/*
 * Tests for Settings, opened from Mine. The first turns off the voice, vibrate and chat alert
 * switches, then checks that a reopened Settings shows them off and that imSettingManager reads
 * them back as off. The second logs out and checks the login screen, the default user and
 * EMClient's state. shown reads a switch's state from the first child of the row's
 * AnanSettingSwitch.
 */
package com.prirarix.whistle.module.setting.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CompoundButton;

import com.fenvolix.school.AppDriver;
import com.hyphenate.chat.EMClient;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.widget.AnanSettingSwitch;
import com.prirarix.whistle.module.login.view.LoginActivity;
import com.prirarix.whistle.module.setting.MineTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /** Chat alert switches: turned off in Settings, they show off when Settings opens again, and the app reads them back. */
    @Test
    public void alertSwitchesAreKept() throws Exception {
        Activity main = MineTab.open("t001", "teacher123");
        Activity settings = MineTab.tap(main, "设置");
        assertTrue(settings instanceof SettingActivity);
        // Voice starts on, so turning it off is a real change.
        assertTrue(shown(settings, R.id.setting_voice).isChecked());
        // Each row holds its own setting_item_switch, so the lookup goes through the row first.
        AppDriver.tap(settings.findViewById(R.id.setting_voice).findViewById(R.id.setting_item_switch));
        AppDriver.tap(settings.findViewById(R.id.setting_vibrate).findViewById(R.id.setting_item_switch));
        AppDriver.tap(settings.findViewById(R.id.setting_chat).findViewById(R.id.setting_item_switch));
        // Finishing makes the next tap open a new Settings that must show the kept state.
        settings.finish();

        Activity again = MineTab.tap(main, "设置");
        assertFalse(shown(again, R.id.setting_voice).isChecked());
        assertFalse(shown(again, R.id.setting_vibrate).isChecked());
        assertFalse(shown(again, R.id.setting_chat).isChecked());
        // The manager's settings are reloaded before the checks, so the checks show what was kept.
        AppDriver.app().imSettingManager.loadSettings();
        assertFalse(AppDriver.app().imSettingManager.isSoundEnabled());
        assertFalse(AppDriver.app().imSettingManager.isVibrateEnabled());
        // The chat row's switch is checked through isHeadPhoneModel.
        assertFalse(AppDriver.app().imSettingManager.isHeadPhoneModel());
    }

    /** Log out: back to the login screen, the session and the chat login forgotten. */
    @Test
    public void logOutReturnsToLogin() throws Exception {
        Activity settings = MineTab.tap(MineTab.open("p001", "parent123"), "设置");
        // A one-element array lets the lambda below replace the followed activity, since a local
        // captured by a lambda must be effectively final.
        Activity[] next = {MineTab.tap(settings, "退出登录")};
        // Each poll replaces next[0] with the activity it started, and the wait ends once the
        // result is not the settings screen.
        AppDriver.await(() -> (next[0] = AppDriver.follow(next[0])) != settings);
        assertTrue(next[0] instanceof LoginActivity);
        // assertSame: the current user is the very default-user instance, not just an equal one.
        assertSame(UserBean.getDefaultUser(), AppDriver.app().getCurrentUser());
        assertFalse(EMClient.getInstance().isLoggedInBefore());
    }

    private static CompoundButton shown(Activity settings, int row) {
        AnanSettingSwitch view = (AnanSettingSwitch) settings.findViewById(row).findViewById(R.id.setting_item_switch);
        return (CompoundButton) view.getChildAt(0);
    }
}
