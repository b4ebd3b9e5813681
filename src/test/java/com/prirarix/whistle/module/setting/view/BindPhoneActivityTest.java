/*
 * Robolectric tests that drive the bind-phone screen reached from Mine, then Account safety, with
 * the student account. sendCode types a number and the login password and taps the commit button
 * to ask for an SMS code, and the same button then submits the code typed into the same second
 * field. AppDriver.server() reports the code sent to a number. Each outcome is read from a custom
 * toast, the screen's smsStepShown flag or whether the screen is finishing.
 */
package com.prirarix.whistle.module.setting.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.fenvolix.school.AppDriver;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.widget.XEditText;
import com.prirarix.whistle.module.setting.MineTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {
    /**
     * Eleven digits; the masked form expected later keeps the first three (138) and the last four
     * (5678), with four stars between them.
     */
    private static final String PHONE = "13812345678";

    /** Bind a phone: the login password, then the SMS code; Account safety shows the bound number masked. */
    @Test
    public void boundPhoneShowsMasked() throws Exception {
        Activity main = MineTab.open("s001", "student123");
        BindPhoneActivity screen = openBindPhone(main);
        sendCode(screen, PHONE, "student123");
        // The password check and the code sending finish asynchronously, so the code may only be
        // typed once the SMS step is shown.
        AppDriver.await(() -> screen.smsStepShown);

        // et2 held the login password a moment ago; on the SMS step the same field takes the code.
        type(screen, R.id.et2, AppDriver.server().sentCode(PHONE));
        AppDriver.tap(screen.findViewById(R.id.tv_commit_btn));
        AppDriver.await(screen::isFinishing);
        assertTrue(ShadowToast.showedCustomToast("手机绑定成功", R.id.text));

        // Account safety is opened again from the Mine tab after the bind screen finishes, so its
        // phone row is read after the binding.
        Activity safety = MineTab.tap(main, "账号安全");
        TextView phone = (TextView) safety.findViewById(R.id.setting_bind_phone_view).findViewById(R.id.setting_item_content);
        assertEquals("138****5678", phone.getText().toString());
    }

    /** A malformed number, a wrong login password and a wrong SMS code are each refused with their message. */
    @Test
    public void wrongNumberPasswordOrCodeIsRefused() throws Exception {
        BindPhoneActivity screen = openBindPhone(MineTab.open("s001", "student123"));
        // "13812" has only five digits, and the refusal toast is asserted with no await, so the
        // screen checks the format itself before any request.
        sendCode(screen, "13812", "student123");
        assertTrue(ShadowToast.showedCustomToast("手机号码格式错误", R.id.text));

        sendCode(screen, PHONE, "wrong-password");
        AppDriver.await(() -> ShadowToast.showedCustomToast("密码错误", R.id.text));
        // A wrong password leaves the screen on its first step.
        assertFalse(screen.smsStepShown);

        sendCode(screen, PHONE, "student123");
        AppDriver.await(() -> screen.smsStepShown);
        // Chooses a code that differs from the one really sent: "0000", or "1111" when "0000"
        // happens to be the sent code.
        type(screen, R.id.et2, "0000".equals(AppDriver.server().sentCode(PHONE)) ? "1111" : "0000");
        AppDriver.tap(screen.findViewById(R.id.tv_commit_btn));
        AppDriver.await(() -> ShadowToast.showedCustomToast("验证码错误", R.id.text));
        // A refused code keeps the screen open, so the user can try again.
        assertFalse(screen.isFinishing());
    }

    private static BindPhoneActivity openBindPhone(Activity main) throws Exception {
        return (BindPhoneActivity) MineTab.tap(MineTab.tap(main, "账号安全"), "绑定手机");
    }

    private static void sendCode(Activity screen, String phone, String password) throws Exception {
        type(screen, R.id.et1, phone);
        type(screen, R.id.et2, password);
        // 600 ms clears that half-second interval with a margin. The second test calls sendCode
        // three times in a row, and a tap inside the interval would not count.
        Thread.sleep(600); // the button takes one tap each half second
        AppDriver.tap(screen.findViewById(R.id.tv_commit_btn));
    }

    /**
     * findViewById returns the XEditText wrapper, so the text goes into its inner editText.
     */
    private static void type(Activity screen, int field, String text) {
        ((XEditText) screen.findViewById(field)).editText.setText(text);
    }
}
