/*
 * Covers custom notice groups from start to end: create one from a picked class, send a notice to
 * it, rename it, delete it and remove its member. createGroup builds the shared starting point
 * through the list screen, the picker and the detail screen. It returns the list and detail
 * screens for later steps. Robolectric does not hand results between activities, so returnTo
 * passes each finished screen's result back by hand. Every handover waits for the screen to finish
 * first, since only then has its result been set.
 */
package com.prirarix.whistle.module.contact.view;

import static com.fenvolix.school.AppDriver.await;
import static com.fenvolix.school.AppDriver.follow;
import static com.fenvolix.school.AppDriver.logIn;
import static com.fenvolix.school.AppDriver.open;
import static com.fenvolix.school.AppDriver.tap;
import static com.fenvolix.school.AppDriver.texts;
import static com.prirarix.whistle.module.contact.view.ContactsTest.tapRow;
import static com.prirarix.whistle.module.contact.view.ContactsTest.toast;
import static com.prirarix.whistle.module.contact.view.SelectUserActivityTest.tick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.manager.OrgCacheManager;
import com.prirarix.whistle.module.notice.view.NoticePublishActivity;
import com.prirarix.whistle.common.base.IphoneTitleBarActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Custom notice groups: created from picked members, viewed, renamed and deleted. */
@RunWith(RobolectricTestRunner.class)
public class CustomOrgListActivityTest {

    /** A fresh install: the receiver selection, kept process-wide, starts empty. */
    @Before
    public void emptySelection() {
        // The same clearing runs before each test, so no picked receivers are carried from one
        // test into the next.
        OrgCacheManager.getInstance().clearAll();
    }

    /** Hands the finished screen's result back to the screen that started it. */
    static void returnTo(Activity caller, Activity done) {
        // The finished screen's own starting intent is the request to match, and its result code
        // and data come from its shadow.
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    /** Creates the group "分组1" with the class 一年级1班 and opens its detail screen: {list, detail}. */
    static Activity[] createGroup() throws Exception {
        Activity main = logIn("t001", "teacher123");
        Activity list = open(new Intent(main, CustomOrgListActivity.class));
        // The empty-list text proves no group is left over, which is why the group made below is
        // named "分组1".
        await(() -> texts(list).contains("还没有自定义分组"));
        tapRow(list, "新建");
        Activity select = follow(list);
        await(() -> texts(select).contains("我的班级"));
        // tapRow opens the "我的班级" row to show the classes; tick then marks a class without opening
        // it.
        tapRow(select, "我的班级");
        await(() -> texts(select).contains("一年级1班"));
        tick(select, "一年级1班");
        tap(select.findViewById(R.id.btn_act_select_user_ok));
        // Waits for the picker to finish, since its result is only set by then.
        await(() -> select.isFinishing());
        returnTo(list, select);
        await(() -> texts(list).contains("分组1"));
        tapRow(list, "分组1");
        Activity detail = follow(list);
        assertTrue(detail instanceof NoticeGroupDetailActivity);
        await(() -> texts(detail).contains("一年级1班"));
        // Callers take the list screen at index 0 and the detail screen at index 1.
        return new Activity[] {list, detail};
    }

    @Test
    public void groupIsCreatedFromPickedMembersAndShowsThem() throws Exception {
        Activity detail = createGroup()[1];
        // "全部成员(1)" counts the single class picked in createGroup.
        assertTrue(texts(detail).containsAll(java.util.List.of("分组1", "全部成员(1)")));
        tapRow(detail, "发通知");
        Activity publish = follow(detail);
        assertTrue(publish instanceof NoticePublishActivity);
        // The publish screen must show the group's name among its receivers.
        assertTrue(texts(publish).contains("分组1")); // the group is the notice's receiver
    }

    @Test
    public void groupIsRenamedThenDeleted() throws Exception {
        Activity[] screens = createGroup();
        Activity list = screens[0], detail = screens[1];
        tapRow(detail, "分组1");
        Activity input = follow(detail);
        ((EditText) input.findViewById(R.id.inputEt)).setText("  ");
        tapRow(input, "完成");
        assertEquals("内容不能为空", toast());
        ((EditText) input.findViewById(R.id.inputEt)).setText("三好学生");
        tapRow(input, "完成");
        await(() -> input.isFinishing());
        // The renamed title appears only once the input screen's result reaches the detail screen.
        returnTo(detail, input);
        assertTrue(texts(detail).contains("三好学生"));
        // The title bar's right view opens a popup menu; its delete item then opens a second popup
        // to confirm.
        tap(((NoticeGroupDetailActivity) detail).rightView);
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(more.getContentView().findViewById(R.id.delete_group));
        // The latest popup is read again because the confirm popup is a new window, not the menu.
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(confirm.getContentView().findViewById(R.id.del));
        await(() -> detail.isFinishing());
        assertEquals("删除成功", toast());
        // Passing the deleted group's result back makes the list show its empty text once more.
        returnTo(list, detail);
        await(() -> texts(list).contains("还没有自定义分组"));
    }

    @Test
    public void memberIsRemovedFromTheGroup() throws Exception {
        Activity detail = createGroup()[1];
        tapRow(detail, "删除");
        NoticeGroupListActivity members = (NoticeGroupListActivity) follow(detail);
        await(() -> texts(members).contains("一年级1班"));
        View delete = ((IphoneTitleBarActivity) members).rightView;
        // The title bar's delete stays disabled until a row is checked.
        assertFalse(delete.isEnabled()); // nothing checked yet
        ListView list = (ListView) members.findViewById(R.id.common_swipe_list_lv);
        // Clicks the first and only row, the class added in createGroup, which checks it.
        list.performItemClick(list.getChildAt(0), 0, 0);
        tap(delete);
        await(() -> members.isFinishing());
        returnTo(detail, members);
        // The member count drops from 1 to 0 after the removal result reaches the detail screen.
        await(() -> texts(detail).contains("全部成员(0)"));
    }
}
