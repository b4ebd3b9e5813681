package com.fenvolix.school.bindParent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.fenvolix.school.AppDriver;
import com.fenvolix.school.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BindParentActivityTest {
    private static final String MAIN = "com.prirarix.whistle.module.mainpage.view.MainActivity";

    private static BindParentActivity bindingScreen() throws Exception {
        Activity screen = AppDriver.logIn("s002", "student123"); // a student with no parent bound
        if (screen instanceof AfterLoginActivity) { // still fetching the parent list
            Activity after = screen;
            AppDriver.await(after::isFinishing);
            screen = AppDriver.follow(after);
        }
        return (BindParentActivity) screen;
    }

    private static void bind(Activity screen, String account, String password, String phone) throws Exception {
        ((EditText) screen.findViewById(R.id.et_parent_account)).setText(account);
        ((EditText) screen.findViewById(R.id.et_parent_pwd)).setText(password);
        ((EditText) screen.findViewById(R.id.et_parent_phone)).setText(phone);
        AppDriver.tap(screen.findViewById(R.id.btn_bind_parent));
    }

    @Test
    public void studentBindsAParentAfterLoginAndTheParentLogsInWithTheShownDetails() throws Exception {
        BindParentActivity screen = bindingScreen();
        bind(screen, "zxh_mum", "parent456", "13900000002");
        AppDriver.await(() -> screen.findViewById(R.id.tv_account) != null);
        assertTrue(AppDriver.texts(screen).containsAll(java.util.List.of("家长账号：zxh_mum", "登录密码：parent456",
                "手机号码：13900000002")));
        assertTrue(AppDriver.app().getCurrentUser().hasBindParent());

        AppDriver.tap(screen.findViewById(R.id.btn_login_direct));
        assertEquals(MAIN, AppDriver.follow(screen).getClass().getName());

        assertEquals(MAIN, AppDriver.logIn("zxh_mum", "parent456").getClass().getName());
        assertEquals("张小红家长", AppDriver.app().getCurrentUser().getName());
        assertTrue(AppDriver.app().getCurrentUser().isParent());
    }

    @Test
    public void takenAccountOrBadInputIsRefusedAndTheStudentStaysUnbound() throws Exception {
        BindParentActivity screen = bindingScreen();
        bind(screen, "zxh_mum", "123", "13900000002");
        assertTrue(ShadowToast.showedCustomToast(screen.getString(R.string.change_pwd_error_hint_rule), com.prirarix.whistle.R.id.text));
        bind(screen, "zxh_mum", "parent456", "1390000");
        assertTrue(ShadowToast.showedCustomToast(screen.getString(R.string.mobile_phone_type_is_error), com.prirarix.whistle.R.id.text));

        bind(screen, "p001", "parent456", "13900000002");
        AppDriver.await(() -> ShadowToast.showedCustomToast(screen.getString(R.string.bind_parent_account_repeated_error),
                com.prirarix.whistle.R.id.text));
        assertFalse(AppDriver.app().getCurrentUser().hasBindParent());
        assertTrue(screen.findViewById(R.id.tv_account) == null);
    }
}
