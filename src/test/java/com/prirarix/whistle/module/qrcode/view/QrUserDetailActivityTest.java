/*
 * myCardCode asks the server for the logged-in user's time-limited card code, sending the same
 * request as the card screen, and polls until the callback stores the answer. The test logs in as
 * the teacher and fetches the card URL. It then logs in as a student and shows that URL to the
 * camera. Finally it checks the user detail screen the scanner opens, including that "send" starts
 * a chat with the teacher's jid.
 */
package com.prirarix.whistle.module.qrcode.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenvolix.school.AppDriver;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpExecutor;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.http.QRCodeDataType;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.module.my_card.QRCodeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class QrUserDetailActivityTest {

    /** The logged-in user's card code, as the card screen asks the server for it. */
    static DataObject<QRCodeBean> myCardCode() throws Exception {
        // A one-element array lets the anonymous callback hand its result back to this method.
        final Object[] answer = new Object[1];
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ver_type", "myCard");
        HttpExecutor.execute(new HttpRequestTask(100042, "m=QRCode&a=generateTimeLimitedStr", params,
                new LoadingResponseCallback() {
                    @Override
                    public void handleResponse(HttpRequestTask task) {
                        // The answer is set from task.data, so a response without data leaves the
                        // wait polling.
                        answer[0] = task.data;
                    }
                }, new QRCodeDataType(WhistleApi.getInstance()).getType(), HttpRequest.HttpMethod.GET));
        AppDriver.await(() -> answer[0] != null);
        // The cast to DataObject<QRCodeBean> is unchecked; the QRCodeDataType passed above sets
        // what the data parses into.
        return (DataObject<QRCodeBean>) answer[0];
    }

    @Test
    public void scanningASchoolmatesCardOpensTheirDetailWithCallAndChat() throws Exception {
        AppDriver.logIn("t001", "teacher123");
        // The jid is taken before switching accounts, because the current user changes with the
        // next login.
        String teacherJid = AppDriver.app().getCurrentUser().getJid();
        String card = myCardCode().getData().getUrl();

        android.app.Activity home = AppDriver.logIn("s001", "student123");
        QRDecodeActivity scanner = QRDecodeActivityTest.openScanner(new Intent(home, QRDecodeActivity.class));
        QRDecodeActivityTest.showToCamera(scanner, card);
        // The scanner finishes once it has resolved the card code, and the detail screen is the
        // activity it started.
        AppDriver.await(scanner::isFinishing);
        QrUserDetailActivity detail = (QrUserDetailActivity) AppDriver.follow(scanner);

        assertEquals("王老师", ((TextView) detail.findViewById(R.id.user_name)).getText().toString());
        assertEquals("13800000001", ((TextView) detail.findViewById(R.id.user_mobile)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.user_teacher_identity).getVisibility());
        // The call button is enabled because the scanned user has a mobile number shown.
        assertTrue(detail.findViewById(R.id.btn_call).isEnabled());
        AppDriver.tap(detail.findViewById(R.id.btn_send));
        Intent[] started = new Intent[1];
        // Polls the application's started activities, because the chat is started from the detail
        // screen's button.
        AppDriver.await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Intent chat = started[0];
        assertEquals("com.prirarix.whistle.module.chat.view.ChatActivity", chat.getComponent().getClassName());
        // The chat screen is opened on the teacher's jid taken before the account switch.
        assertEquals(teacherJid, chat.getStringExtra("uid"));
    }
}
