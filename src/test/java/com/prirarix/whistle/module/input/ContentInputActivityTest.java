package com.prirarix.whistle.module.input;

import static com.fenvolix.school.AppDriver.await;
import static com.fenvolix.school.AppDriver.follow;
import static com.fenvolix.school.AppDriver.logIn;
import static com.fenvolix.school.AppDriver.tap;
import static com.prirarix.whistle.module.contact.view.ContactsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.prirarix.whistle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Editing one text value of the profile through the input screen. */
@RunWith(RobolectricTestRunner.class)
public class ContentInputActivityTest {

    static ContentInputActivity openInput(int requestCode, int check, int maxLength) throws Exception {
        Activity main = logIn("t001", "teacher123");
        ContentInputBuilder builder = new ContentInputBuilder(main);
        builder.title = "邮箱";
        builder.actionName = "保存";
        builder.requestCode = requestCode;
        builder.canCommitNull = check;
        builder.maxLength = maxLength;
        builder.buildIntent().start();
        return (ContentInputActivity) follow(main);
    }

    @Test
    public void emailIsCheckedThenSaved() throws Exception {
        ContentInputActivity input = openInput(1007, 4, 50);
        EditText text = (EditText) input.findViewById(R.id.inputEt);
        text.setText("wang.school.cn");
        tap(input.actionView);
        assertEquals("格式不正确", toast());
        assertFalse(input.isFinishing());
        text.setText("wang@school.cn");
        tap(input.actionView);
        await(() -> input.isFinishing());
        assertEquals("修改成功", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
        assertEquals("wang@school.cn", shadowOf(input).getResultIntent().getStringExtra("TextContent"));
    }

    @Test
    public void textLongerThanItsLimitIsNotCommitted() throws Exception {
        ContentInputActivity input = openInput(1001, 0, 5);
        ((EditText) input.findViewById(R.id.inputEt)).setText("今天天气很好啊");
        assertEquals("-2", input.numberTip.getText().toString());
        tap(input.actionView);
        assertEquals("内容超出长度限制", toast());
        assertFalse(input.isFinishing());
    }
}
