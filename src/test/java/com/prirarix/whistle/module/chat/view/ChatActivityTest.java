package com.prirarix.whistle.module.chat.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Instrumentation;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvolix.school.AppDriver;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMTextMessageBody;
import com.prirarix.whistle.common.utils.WhistleUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    public static ChatActivity openChat(Activity from, String jid, String name) throws Exception {
        WhistleUtils.openChatWithName(from, jid, name);
        return (ChatActivity) AppDriver.follow(from);
    }

    public static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** The texts of the toasts shown so far. */
    public static List<String> toastTexts() {
        List<String> out = new ArrayList<>();
        for (Toast toast : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            View view = toast.getView();
            view.measure(0, 0);
            out.addAll(textsOf(view));
        }
        return out;
    }

    private static List<String> textsOf(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView)
            out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                out.addAll(textsOf(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    /** Leaves the screen: the system finishes and destroys it. */
    public static void close(Activity screen) {
        screen.finish();
        Instrumentation system = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
        system.callActivityOnPause(screen);
        system.callActivityOnStop(screen);
        system.callActivityOnDestroy(screen);
        AppDriver.idle();
    }

    private static void send(ChatActivity chat, String text) throws Exception {
        EditText input = chat.chatFragment.inputMenu.getPrimaryMenu().getEditText();
        input.setText(text);
        AppDriver.tap(withText(AppDriver.layout(chat), "发送"));
    }

    @Test
    public void textReachesTheOtherAccountAndADraftComesBack() throws Exception {
        Activity landed = AppDriver.logIn("t001", "teacher123");
        ChatActivity chat = openChat(landed, "1002_demo", "李小明");
        assertTrue(AppDriver.texts(chat).contains("李小明"));

        send(chat, "明天带作业本");
        assertTrue(AppDriver.texts(chat).contains("明天带作业本"));

        chat.chatFragment.inputMenu.getPrimaryMenu().getEditText().setText("还有一件事");
        close(chat);
        chat = openChat(landed, "1002_demo", "李小明");
        assertEquals("还有一件事", chat.chatFragment.inputMenu.getPrimaryMenu().getEditText().getText().toString());

        AppDriver.logIn("s001", "student123");
        EMTextMessageBody body = (EMTextMessageBody) EMClient.getInstance().chatManager()
                .getConversation("1001_demo").getLastMessage().getBody();
        assertEquals("明天带作业本", body.getMessage());
    }
}
