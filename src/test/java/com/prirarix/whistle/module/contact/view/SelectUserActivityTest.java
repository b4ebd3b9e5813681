package com.prirarix.whistle.module.contact.view;

import static com.fenvolix.school.AppDriver.await;
import static com.fenvolix.school.AppDriver.follow;
import static com.fenvolix.school.AppDriver.logIn;
import static com.fenvolix.school.AppDriver.open;
import static com.fenvolix.school.AppDriver.tap;
import static com.fenvolix.school.AppDriver.texts;
import static com.prirarix.whistle.module.contact.view.ContactsTest.find;
import static com.prirarix.whistle.module.contact.view.ContactsTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenvolix.school.AppDriver;
import com.prirarix.whistle.R;
import com.prirarix.whistle.module.notice.view.NoticePublishActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Picking the receivers of a notice. */
@RunWith(RobolectricTestRunner.class)
public class SelectUserActivityTest {

    /** Ticks the check box of the row that shows the text. */
    static void tick(Activity screen, String text) throws Exception {
        View row = find(AppDriver.layout(screen), text);
        while (row.getId() != R.id.ll_item)
            row = (View) row.getParent();
        tap(row.findViewById(R.id.cb_item));
    }

    /** The notice being written, and the receiver picker that its "add" button opens. */
    static Activity[] openPicker() throws Exception {
        Activity main = logIn("t001", "teacher123");
        Activity publish = open(new Intent(main, NoticePublishActivity.class));
        tap(publish.findViewById(R.id.add_btn));
        Activity select = follow(publish);
        assertTrue(select instanceof SelectUserActivity);
        await(() -> texts(select).contains("全校教师"));
        return new Activity[] {publish, select};
    }

    @Test
    public void pickedClassGoesBackToTheNotice() throws Exception {
        Activity[] screens = openPicker();
        Activity select = screens[1];
        assertTrue(texts(select).contains("我的班级"));
        tapRow(select, "我的班级");
        await(() -> texts(select).contains("一年级1班"));
        tick(select, "一年级1班");
        assertTrue(texts(select).contains("1个组织"));
        tap(select.findViewById(R.id.btn_act_select_user_ok));
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertTrue(shadowOf(select).getResultIntent().getStringExtra("JSON").contains("\"4\""));
        shadowOf(screens[0]).receiveResult(shadowOf(screens[0]).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertTrue(texts(screens[0]).contains("一年级1班"));
    }
}
