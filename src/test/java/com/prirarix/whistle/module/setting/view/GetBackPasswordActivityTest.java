/*
 * Walks password recovery from the login screen. The account typed there carries over, and the
 * first commit brings the recovery screen to step 3, which shows the masked phone and a countdown.
 * A wrong SMS code is refused, and the real one resets the password and leads straight to the main
 * screen. The current fragment is looked up each time through the activity's fragmentManager and
 * containerId, and the test goes on only once that fragment is a GetBackPasswordFragment whose
 * step is 3.
 */
package com.prirarix.whistle.module.setting.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvolix.school.AppDriver;
import com.prirarix.whistle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GetBackPasswordActivityTest {

    @Test
    public void smsCodeResetsThePasswordAndLogsInWithTheNewOneAfterAWrongCodeIsRefused() throws Exception {
        Activity login = AppDriver.loginScreen();
        ((EditText) login.findViewById(R.id.et_login_user_name)).setText("t001");
        AppDriver.tap(login.findViewById(R.id.tv_login_find_pwd));
        GetBackPasswordActivity recovery = (GetBackPasswordActivity) AppDriver.follow(login);
        // Nothing is typed on this screen; the account comes from the login screen's field.
        AppDriver.tap(recovery.findViewById(R.id.tv_commit_btn)); // the account, as typed on the login screen

        AppDriver.await(() -> recovery.fragmentManager.findFragmentById(recovery.containerId) instanceof GetBackPasswordFragment
                && ((GetBackPasswordFragment) recovery.fragmentManager.findFragmentById(recovery.containerId)).step == 3);
        GetBackPasswordFragment step3 = (GetBackPasswordFragment) recovery.fragmentManager.findFragmentById(recovery.containerId);
        // Runs pending tasks so the phone and countdown texts are set before they are read.
        AppDriver.idle();
        assertEquals("138****0001", ((TextView) step3.contentView.findViewById(R.id.tv_phone_confirm)).getText().toString());
        // The countdown still shows its full starting value of 120 seconds.
        assertEquals("120s", ((TextView) step3.contentView.findViewById(R.id.tv_time_down)).getText().toString());
        // The real code is read now, so it can be entered after the wrong one.
        String code = AppDriver.server().sentCode("13800000001");

        // The new passwords match, so a refusal here can only come from the code.
        step3.secondEdit.setText("0000");
        step3.thirdEdit.setText("newpass456");
        step3.fourthEdit.setText("newpass456");
        AppDriver.tap(step3.commitButton);
        AppDriver.await(() -> ShadowToast.showedCustomToast(recovery.getString(R.string.verify_code_is_error), R.id.text));

        // Only the code changes; the new passwords typed before stay in their fields.
        step3.secondEdit.setText(code);
        AppDriver.tap(step3.commitButton);
        AppDriver.await(() -> recovery.isFinishing());
        assertTrue(ShadowToast.showedCustomToast(recovery.getString(R.string.password_reset_successfully), R.id.text));
        // follow gives the activity that recovery started, which must be the main screen.
        assertEquals("com.prirarix.whistle.module.mainpage.view.MainActivity", AppDriver.follow(recovery).getClass().getName());
        // The current user is the teacher, so the reset also logged the user in.
        assertEquals("王老师", AppDriver.app().getCurrentUser().getName());
    }
}
