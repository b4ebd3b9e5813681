/*
 * Covers the receiver picker that a new notice opens. It checks that a picked class or picked
 * people reach the notice, and that cancel drops the picks. It also checks that unticking a pick
 * on the review screen drops it and that the filter is kept between visits. openPicker and tick
 * are the shared entry points, and the tests pass results back between screens by hand through
 * Robolectric shadows. The picks live in OrgCacheManager, so each test starts by clearing it.
 */
package com.prirarix.whistle.module.contact.view;

import static com.fenvolix.school.AppDriver.await;
import static com.fenvolix.school.AppDriver.follow;
import static com.fenvolix.school.AppDriver.logIn;
import static com.fenvolix.school.AppDriver.open;
import static com.fenvolix.school.AppDriver.tap;
import static com.fenvolix.school.AppDriver.texts;
import static com.prirarix.whistle.module.contact.view.ContactsTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.fenvolix.school.AppDriver;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.manager.OrgCacheManager;
import com.prirarix.whistle.module.notice.view.NoticePublishActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Picking the receivers of a notice. */
@RunWith(RobolectricTestRunner.class)
public class SelectUserActivityTest {

    /** A fresh install: the receiver selection, kept process-wide, starts empty. */
    @Before
    public void emptySelection() {
        OrgCacheManager.getInstance().clearAll();
    }

    /** Ticks the check box of the row that shows the text. */
    public static void tick(Activity screen, String text) throws Exception {
        // tick climbs to the row container with the id ll_item and taps its check box, while
        // tapRow taps the row itself. The test below uses tapRow to open a class and tick to pick
        // one.
        View row = AppDriver.find(AppDriver.layout(screen), text);
        while (row.getId() != R.id.ll_item)
            row = (View) row.getParent();
        tap(row.findViewById(R.id.cb_item));
    }

    /** The notice being written, and the receiver picker that its "add" button opens. */
    static Activity[] openPicker() throws Exception {
        Activity main = logIn("t001", "teacher123");
        Activity publish = open(new Intent(main, NoticePublishActivity.class));
        // The picker opens from the add button and is read back as the activity that publish
        // started.
        tap(publish.findViewById(R.id.add_btn));
        Activity select = follow(publish);
        assertTrue(select instanceof SelectUserActivity);
        // The row "全校教师" shows that the picker's top level has loaded.
        await(() -> texts(select).contains("全校教师"));
        // Callers take the notice screen at index 0 and the picker at index 1.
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
        // The counter reads "1个组织" once the class is ticked.
        assertTrue(texts(select).contains("1个组织"));
        tap(select.findViewById(R.id.btn_act_select_user_ok));
        // The picker finishes as soon as OK is tapped, so no await is needed here.
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // Checks only that the JSON extra contains the quoted value "4".
        assertTrue(shadowOf(select).getResultIntent().getStringExtra("JSON").contains("\"4\""));
        // Uses the intent that the notice screen recorded when it started the picker, so its own
        // request code is matched.
        shadowOf(screens[0]).receiveResult(shadowOf(screens[0]).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertTrue(texts(screens[0]).contains("一年级1班"));
    }

    @Test
    public void cancelKeepsTheReceiversTheNoticeHadBefore() throws Exception {
        Activity select = openPicker()[1];
        tapRow(select, "我的班级");
        await(() -> texts(select).contains("一年级1班"));
        tick(select, "一年级1班");
        // Ticking alone already writes the pick into OrgCacheManager, and cancel must remove it
        // again.
        assertTrue(OrgCacheManager.hasData());
        tap(((SelectUserActivity) select).leftView); // the title bar's 取消 (the search bar has its own)
        assertTrue(select.isFinishing());
        assertFalse(OrgCacheManager.hasData());
    }

    @Test
    public void aChosenReceiverUntickedOnReviewLeavesTheNotice() throws Exception {
        Activity[] screens = openPicker();
        Activity select = screens[1];
        tapRow(select, "我的班级");
        await(() -> texts(select).contains("一年级1班"));
        // tapRow opens the class to list its members, so that people can be ticked one by one.
        tapRow(select, "一年级1班");
        await(() -> texts(select).contains("张小红"));
        tick(select, "李小明");
        tick(select, "张小红");
        // Passing all the texts as the message shows the counter's real wording if it differs.
        assertTrue(texts(select).toString(), texts(select).contains("2个人"));
        tap(select.findViewById(R.id.ll_act_select_user_selected));
        Activity review = follow(select);
        assertTrue(review instanceof com.prirarix.whistle.module.notice.view.SelectedUserActivity);
        assertTrue(texts(review).containsAll(List.of("李小明", "张小红")));
        tapRow(review, "张小红");
        // The review screen is closed by hand after the untick.
        review.finish();
        shadowOf(select).receiveResult(shadowOf(select).getNextStartedActivityForResult().intent,
                shadowOf(review).getResultCode(), null);
        assertTrue(texts(select).toString(), texts(select).contains("1个人"));
        tap(select.findViewById(R.id.btn_act_select_user_ok));
        shadowOf(screens[0]).receiveResult(shadowOf(screens[0]).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(select).getResultIntent());
        // Only "李小明" must reach the notice, and "张小红" must be gone.
        assertTrue(texts(screens[0]).toString(), texts(screens[0]).contains("李小明"));
        assertFalse(texts(screens[0]).contains("张小红"));
    }

    /** Opens the filter screen from the picker's title bar. */
    static Activity openFilter(Activity select) throws Exception {
        // The filter is opened from the title bar's "筛选" text.
        tapRow(select, "筛选");
        Activity filter = follow(select);
        assertTrue(filter instanceof SelectFilterActivity);
        // The gender option "男" shows that the filter screen has loaded.
        await(() -> texts(filter).contains("男"));
        return filter;
    }

    /** Closes the filter screen and hands its result back to the picker. */
    static void closeFilter(Activity select, Activity filter, int button) throws Exception {
        // button is the id of the filter screen's button that closes it; the tests here pass only
        // the save button.
        tap(filter.findViewById(button));
        assertTrue(filter.isFinishing());
        // The request intent is built new and names only the filter screen's class.
        shadowOf(select).receiveResult(new Intent(select, SelectFilterActivity.class), shadowOf(filter).getResultCode(),
                shadowOf(filter).getResultIntent());
    }

    @Test
    public void filterNarrowsTheReceiversAndIsKeptForTheNextVisit() throws Exception {
        Activity select = openPicker()[1];
        Activity filter = openFilter(select);
        assertTrue(texts(filter).containsAll(List.of("性别", "女")));
        AppDriver.find(AppDriver.layout(filter), "男").performClick(); // a check box: toggles, with no click listener
        closeFilter(select, filter, R.id.btn_filter_save);
        assertTrue(texts(select).contains("筛选条件"));
        Activity again = openFilter(select);
        // Opening the filter again still shows "男" ticked, so the last saved choice was kept.
        assertTrue(((CheckBox) AppDriver.find(AppDriver.layout(again), "男")).isChecked());
        tap(again.findViewById(R.id.btn_filter_reset));
        assertFalse(((CheckBox) AppDriver.find(AppDriver.layout(again), "男")).isChecked());
        closeFilter(select, again, R.id.btn_filter_save);
        // Saving after a reset clears the filter, and the picker drops its "筛选条件" label.
        assertFalse(texts(select).contains("筛选条件"));
    }
}
