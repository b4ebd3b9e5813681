/*
 * Tests for the change-password screen, opened from Mine and then Account safety with the teacher
 * account. submit fills the old, new and repeat fields and taps OK. Success shows a toast,
 * finishes the screen and makes AppDriver.logIn accept the new password. Two different new
 * passwords are refused at once, with no await, while a wrong old password is refused only after
 * an awaited answer. Each test ends by checking which password logs in.
 */
package com.prirarix.whistle.module.setting.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.fenvolix.school.AppDriver;
import com.prirarix.whistle.R;
import com.prirarix.whistle.module.mainpage.view.MainActivity;
import com.prirarix.whistle.module.setting.MineTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    /** Change the password from Account safety: the next login takes the new one. */
    @Test
    public void nextLoginTakesTheNewPassword() throws Exception {
        Activity screen = openChangePassword();
        submit(screen, "teacher123", "newpass77", "newpass77");
        AppDriver.await(screen::isFinishing);
        assertTrue(ShadowToast.showedCustomToast("密码修改成功", R.id.text));

        assertTrue(AppDriver.logIn("t001", "newpass77") instanceof MainActivity);
    }

    /** A wrong old password is refused by the server, two different new ones by the screen; the password stays. */
    @Test
    public void wrongOldOrDifferentNewPasswordsAreRefused() throws Exception {
        Activity screen = openChangePassword();
        submit(screen, "teacher123", "newpass77", "newpass78");
        // Checked straight after the tap: the mismatch is caught before anything is sent.
        assertTrue(ShadowToast.showedCustomToast("两次输入的新密码不一致", R.id.text));

        submit(screen, "wrong-old", "newpass77", "newpass77");
        // The wrong old password comes back asynchronously, hence the await.
        AppDriver.await(() -> ShadowToast.showedCustomToast("当前密码错误", R.id.text));
        assertFalse(screen.isFinishing());

        // Both refused attempts leave the original password working.
        assertTrue(AppDriver.logIn("t001", "teacher123") instanceof MainActivity);
    }

    private static Activity openChangePassword() throws Exception {
        Activity safety = MineTab.tap(MineTab.open("t001", "teacher123"), "账号安全");
        Activity screen = MineTab.tap(safety, "修改密码");
        // Asserting the type here makes a wrong screen fail plainly instead of as a later lookup
        // error.
        assertTrue(screen instanceof ChangePasswordActivity);
        return screen;
    }

    /**
     * Each call overwrites all three fields, so a test can submit again on the same screen without
     * clearing them.
     */
    private static void submit(Activity screen, String old, String fresh, String again) throws Exception {
        ((EditText) screen.findViewById(R.id.et_change_pwd_old)).setText(old);
        ((EditText) screen.findViewById(R.id.et_change_pwd_new)).setText(fresh);
        ((EditText) screen.findViewById(R.id.et_change_pwd_verify)).setText(again);
        AppDriver.tap(screen.findViewById(R.id.btn_change_pwd_ok));
    }
}
