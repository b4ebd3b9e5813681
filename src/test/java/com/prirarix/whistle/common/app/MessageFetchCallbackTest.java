/*
 * Runs a teacher account sending a notice to user 1003 through WhistleApi, then a parent account
 * fetching that notice by its id through MessageFetchCallback. The sender side is checked in the
 * notice database's sent records. The receiver side is checked through noticeManager and the
 * system notifications. The static logIn and call helpers from LoginClickListenerTest switch
 * accounts and block until each Result receives its task, so every step runs in order.
 */
package com.prirarix.whistle.common.app;

import static com.prirarix.whistle.common.listener.LoginClickListenerTest.call;
import static com.prirarix.whistle.common.listener.LoginClickListenerTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;

import com.fenvolix.school.AppDriver;
import com.prirarix.whistle.common.entity.GetMessageInfoResult;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.listener.LoginClickListenerTest.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** A teacher's notice reaches the parent: the sender's copy and the received one land in each user's notice store. */
@RunWith(RobolectricTestRunner.class)
public class MessageFetchCallbackTest {

    @Test
    public void sentNoticeIsKeptAndTheFetchedOneIsStoredAndShown() throws Exception {
        AppDriver.server();
        WhistleApplication app = WhistleApplication.getInstance();
        logIn("t001", "teacher123");
        Result sent = new Result();
        // The fourth argument is the value read back later as the notice title. The JSON string
        // before it holds one text line with empty image and file arrays, and the two user JSON
        // strings name receiver 1003.
        WhistleApi.getInstance().sendAuthMsg(app.getCurrentUserId(), "家长会",
                "{\"message\":[\"周五下午三点开家长会\"],\"img_path\":[],\"file\":[]}", "家长会通知", "0", "1",
                "{\"user\":[\"1003\"]}", "{\"user\":[{\"user_id\":\"1003\",\"name\":\"李爸爸\"}]}", "0", "0", "", "", sent);
        DataObject<?> answer = call(sent);
        assertTrue(answer.getMsg(), answer.isOk());
        // The reply to the send carries the new message id in its first msg_info entry, and both
        // the sender-side query and the parent's fetch key on it.
        String msgId = ((GetMessageInfoResult) answer.getData()).getMsg_info().get(0).getMsg_id();
        Cursor mine = app.noticeManager.noticeDatabase.queryMySendByMsgId(msgId);
        assertEquals(1, mine.getCount());
        mine.close();

        logIn("p001", "parent123");
        Result fetched = new Result();
        // MessageFetchCallback wraps fetched, so the test learns of completion through it, while
        // the assertions below expect the callback to have stored the notice and raised a
        // notification.
        WhistleApi.getInstance().getMsgInfo(app.getCurrentUserId(), msgId, new MessageFetchCallback(app, fetched));
        assertTrue(call(fetched).isOk());
        assertEquals("家长会通知", app.noticeManager.queryNotice(msgId).getTitle());
        // Exactly one notification is expected in Robolectric's shadow NotificationManager after
        // the fetch.
        assertEquals(1, shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }
}
