/*
 * Covers login. A right password reaches the main screen and is kept for the next start, a wrong
 * or empty one is refused, and a login on another device sends the app back to the login screen.
 * The checks read the started intent, toasts, dialogs, the app's current user and the chat
 * client's logged-in user.
 */
package com.prirarix.whistle.module.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvolix.school.AppDriver;
import com.hyphenate.chat.EMClient;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.http.WhistleApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * The main screen is named as a class-name string and compared with the component of the
     * started intent.
     */
    private static final String MAIN = "com.prirarix.whistle.module.mainpage.view.MainActivity";

    @Test
    public void pickedSchoolAndRightPasswordLandOnTheMainScreenAndTheNextStartGoesStraightThere() throws Exception {
        Activity login = AppDriver.loginScreen();
        assertSame(LoginActivity.class, login.getClass());
        // The school is already chosen when the login screen opens.
        assertEquals("微哨示范小学", ((TextView) login.findViewById(R.id.tv_login_school)).getText().toString());

        AppDriver.submit(login, "t001", "teacher123");
        assertEquals(MAIN, AppDriver.started.getComponent().getClassName());
        // A successful login also signs the chat client in, here as "1001_demo".
        AppDriver.await(() -> "1001_demo".equals(EMClient.getInstance().getCurrentUser()));

        AppDriver.restart();
        // After a restart the app opens the main screen at once and keeps the user "王老师".
        assertEquals(MAIN, AppDriver.started.getComponent().getClassName());
        assertEquals("王老师", AppDriver.app().getCurrentUser().getName());
    }

    @Test
    public void wrongPasswordShowsTheServersErrorAndEmptyFieldsAreRefused() throws Exception {
        Activity login = AppDriver.loginScreen();
        ((EditText) login.findViewById(R.id.et_login_user_name)).setText("t001");
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("");
        // With the password field empty, the login button stays disabled.
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());

        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("wrong");
        AppDriver.tap(login.findViewById(R.id.btn_login));
        AppDriver.await(() -> ShadowToast.shownToastCount() > 0);
        // The server's wrong-password answer is shown as the account_and_pwd_error toast, and no
        // user is set.
        assertTrue(ShadowToast.showedCustomToast(login.getString(R.string.account_and_pwd_error), R.id.text));
        assertFalse(login.isFinishing());
        assertNull(AppDriver.app().currentUser);
    }

    @Test
    public void loggedInElsewhereTheNextRequestBringsTheLoginScreenBackWithTheReason() throws Exception {
        AppDriver.logIn("t001", "teacher123");
        String stale = AppDriver.app().getVerifyCode();
        AppDriver.logIn("t001", "teacher123"); // the same account on another device
        // The second login gives a new verify code, and putting back the old one makes the user
        // look like the device that was pushed out.
        AppDriver.app().getCurrentUser().setVerify(stale);

        // Any request will do, so its callback is left empty.
        WhistleApi.getInstance().getUsrAuthority(new LoadingResponseCallback() {
            @Override
            public void handleResponse(HttpRequestTask task) {
            }
        });
        // The login screen is started from the application, not from an activity, so the
        // application's shadow is the one checked.
        AppDriver.await(() -> shadowOf(AppDriver.app()).peekNextStartedActivity() != null);
        Activity login = AppDriver.follow(null);
        assertSame(LoginActivity.class, login.getClass());
        AlertDialog reason = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(login.getString(R.string.hint_account_is_kicked_off), shadowOf(reason).getMessage().toString());
        assertNull(AppDriver.app().currentUser);
        // Being kicked off clears both the app's user and the chat client's user.
        assertNull(EMClient.getInstance().getCurrentUser());
    }
}
