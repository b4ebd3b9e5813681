/*
 * Drives the app-message flow end to end against the test server. A message is created on the
 * server, a push payload naming only its type is fed to GetuiIntentService, and the test waits
 * until the notice manager has fetched and stored it. The list screen shows the message as unread,
 * and opening it in the detail screen sets is_read both in the database and in the list's
 * in-memory copy. A list opened for one app pages through only that app's messages and reacts when
 * messages are deleted. runPushService must drain earlier service starts before a payload is
 * handled.
 */
package com.prirarix.whistle.module.appmsg.view;

import static com.fenvolix.school.AppDriver.await;
import static com.fenvolix.school.AppDriver.follow;
import static com.fenvolix.school.AppDriver.logIn;
import static com.fenvolix.school.AppDriver.open;
import static com.fenvolix.school.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;

import com.fenvolix.school.AppDriver;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.GetuiIntentService;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.utils.WhistleUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** App messages: one pushed for an app is stored, listed, and read in full (and so marked read). */
@RunWith(RobolectricTestRunner.class)
public class AppMessageListActivityTest {

    /** Runs the push service as the system does for what push started it with (its client id, then payloads). */
    static void runPushService() {
        // Drains every service start recorded so far. Starts of other services are consumed but
        // ignored, so a later call sees only new starts.
        Intent started;
        while ((started = shadowOf(AppDriver.app()).getNextStartedService()) != null)
            if (GetuiIntentService.class.getName().equals(started.getComponent().getClassName()))
                Robolectric.buildIntentService(GetuiIntentService.class, started).handleIntent();
    }

    /** The server has an app message for the account; push tells the app, which fetches and stores it. */
    static String push(String account, String appId, String title, String text) throws Exception {
        // The body is a JSON object whose message array holds the text. The server returns the id
        // that the stored notice is later looked up by.
        String msgId = AppDriver.server().appMessage(account, appId, title, "{\"message\":[\"" + text + "\"]}");
        // Action 10001 with a payload whose msgType is app_msg is the arrival case. The payload
        // carries no msgId, so the stored notice can only come from a fetch.
        Intent payload = new Intent(AppDriver.app(), GetuiIntentService.class).putExtra("action", 10001)
                .putExtra("payload", "{\"msgType\":\"app_msg\"}".getBytes());
        runPushService();
        Robolectric.buildIntentService(GetuiIntentService.class, payload).handleIntent();
        // Storing happens outside the test's own call, so the id is polled until
        // queryNoticeByMsgId returns a notice.
        await(() -> AppDriver.app().noticeManager.queryNoticeByMsgId(msgId) != null);
        return msgId;
    }

    /**
     * Reads is_read of the first row for the id: 0 while the message is unread, and 1 once it has
     * been opened, as the first test checks.
     */
    static int isRead(String msgId) {
        Cursor c = WhistleApplication.getInstance().noticeManager.noticeDatabase.queryAppMessageByMsgId(msgId);
        try {
            c.moveToNext();
            return c.getInt(c.getColumnIndex("is_read"));
        } finally {
            c.close();
        }
    }

    @Test
    public void storesAPushedAppMessageListsItAndMarksItReadWhenOpened() throws Exception {
        logIn("s001", "student123");
        runPushService();
        // A payload that is not JSON goes through the service first. The push that follows must
        // still be stored, which shows that a bad payload leaves the service usable.
        Robolectric.buildIntentService(GetuiIntentService.class, new Intent(AppDriver.app(), GetuiIntentService.class)
                .putExtra("action", 10001).putExtra("payload", "hello".getBytes())).handleIntent(); // not JSON
        String msgId = push("s001", "104", "还书提醒", "《小王子》明天到期，请按时归还");
        assertEquals(0, isRead(msgId));

        // Opened without an app extra, the list covers all apps and shows each app's name next to
        // its message.
        AppMessageListActivity list = (AppMessageListActivity) open(new Intent(AppDriver.app(), AppMessageListActivity.class));
        await(() -> texts(list).contains("还书提醒"));
        assertTrue(texts(list).containsAll(java.util.List.of("我的应用消息", "图书馆")));
        ListView rows = list.listView;
        // Header views take the first child slots, so the first message row is child number
        // getHeaderViewsCount(). This assumes the list has not been scrolled.
        View row = rows.getChildAt(rows.getHeaderViewsCount());
        assertEquals(View.VISIBLE, row.findViewById(R.id.unread_no).getVisibility());

        rows.performItemClick(row, rows.getHeaderViewsCount(), 0);
        Activity detail = follow(list);
        assertTrue(detail instanceof AppMessageDetailActivity);
        assertTrue(texts(detail).containsAll(java.util.List.of("图书馆", "还书提醒", "《小王子》明天到期，请按时归还")));
        // The database flag is already 1 when follow returns, but the list's own copy is updated
        // later, hence the await before the row is checked again.
        assertEquals(1, isRead(msgId));
        await(() -> list.messages.get(0).isRead());
        // The row is looked up again because the adapter may rebind its views after the change.
        assertEquals(View.GONE, rows.getChildAt(rows.getHeaderViewsCount()).findViewById(R.id.unread_no).getVisibility());
    }

    @Test
    public void listsOneAppsMessagesPageByPageAndKeepsThemWhenAnotherAppsMessageGoes() throws Exception {
        logIn("s001", "student123");
        // This message belongs to another app (102) and is never pushed on its own. The single
        // push below must still bring it in with the others, as the await after it checks.
        String other = AppDriver.server().appMessage("s001", "102", "放假通知", "{\"message\":[\"周五放假\"]}");
        java.util.List<String> sent = new java.util.ArrayList<>(java.util.List.of(other));
        // i runs from 1 to 46, so together with the pushed 47th the library app has 47 messages.
        for (int i = 1; i < 47; i++)
            sent.add(AppDriver.server().appMessage("s001", "104", "提醒" + i, "{\"message\":[\"第" + i + "条\"]}"));
        push("s001", "104", "提醒47", "第47条");
        await(() -> sent.stream().allMatch(id -> AppDriver.app().noticeManager.queryNoticeByMsgId(id) != null));

        AppBean library = WhistleUtils.gson.fromJson("{\"app_id\":\"104\",\"app_name\":\"图书馆\"}", AppBean.class);
        AppMessageListActivity list = (AppMessageListActivity) open(
                new Intent(AppDriver.app(), AppMessageListActivity.class).putExtra("app", library));
        // The first page holds 45 of the 47 messages, so two remain for the next load.
        await(() -> list.messages.size() == 45);
        AppDriver.layout(list);
        // Each pass scrolls 2000 pixels and lays out again so the list can detect its end. The
        // loop stops once more rows load or after 20 passes.
        for (int i = 0; i < 20 && list.messages.size() == 45; i++) { // the user scrolls to the list's end
            list.listView.scrollListBy(2000);
            AppDriver.layout(list);
        }
        await(() -> list.messages.size() == 47);
        // A new message for app 102 arrives while the library list is open. It must not enter this
        // list.
        push("s001", "102", "运动会", "周六运动会");
        AppDriver.idle();
        for (NoticeBean message : list.messages)
            assertEquals("104", message.getApp_id());

        // Deleting a message of another app leaves all 47 rows. Deleting the last shown row (index
        // 46) must drop it, leaving 46.
        AppDriver.app().noticeManager.deleteAppMessage(other);
        AppDriver.idle();
        assertEquals(47, list.messages.size());
        NoticeBean gone = list.messages.get(46);
        AppDriver.app().noticeManager.deleteAppMessage(gone.getMsg_id());
        await(() -> list.messages.size() == 46);
        for (NoticeBean message : list.messages)
            assertTrue(!message.getMsg_id().equals(gone.getMsg_id()));
    }
}
