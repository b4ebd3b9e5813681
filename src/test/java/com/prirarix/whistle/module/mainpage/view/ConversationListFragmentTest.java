package com.prirarix.whistle.module.mainpage.view;

import static com.fenvolix.school.AppDriver.await;
import static com.fenvolix.school.AppDriver.idle;
import static com.fenvolix.school.AppDriver.layout;
import static com.fenvolix.school.AppDriver.logIn;
import static com.fenvolix.school.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.widget.FanrRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The chat tab: conversations from the chat service, newest first, with unread counts; open and delete. */
@RunWith(RobolectricTestRunner.class)
public class ConversationListFragmentTest {

    private static void login(String user, String password) {
        EMClient.getInstance().login(user, password, new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
                throw new AssertionError(error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /**
     * Another user of the chat service sends the texts to the logged-in user, who gets them at the next connection
     * to the chat service.
     */
    static void receive(String me, String myPassword, String from, String password, String... texts) throws Exception {
        EMClient.getInstance().logout(false);
        login(from, password);
        for (String text : texts) {
            EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(text, me));
            Thread.sleep(5);
        }
        EMClient.getInstance().logout(false);
        login(me, myPassword);
        idle();
    }

    static ConversationListFragment chatTab(Activity screen) throws Exception {
        MainActivity main = (MainActivity) screen;
        tap(main.findViewById(R.id.tab_chat));
        return (ConversationListFragment) main.tabs[MainActivity.TAB_CHAT];
    }

    /** The rows the list shows: message, unread count (empty when none). */
    static List<String> rows(ConversationListFragment tab) {
        layout(tab.getActivity());
        List<String> out = new ArrayList<>();
        FanrRefreshListView list = tab.conversationList;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView message = (TextView) row.findViewById(R.id.message);
            TextView unread = (TextView) row.findViewById(R.id.unread_msg_number);
            if (message != null)
                out.add(message.getText() + "|" + (unread.getVisibility() == View.VISIBLE ? unread.getText() : ""));
        }
        return out;
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    private static View row(ViewGroup list, String message) {
        for (int i = 0; i < list.getChildCount(); i++)
            if (findText(list.getChildAt(i), message) != null)
                return list.getChildAt(i);
        throw new AssertionError("no row " + message);
    }

    private static void swipeLeft(View list, View row) {
        long t = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        float[] xs = {1000, 800, 400, 300};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < xs.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 30, actions[i], xs[i], y, 0);
            list.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    @Test
    public void conversationsNewestFirstWithUnreadCountsOpenAndDelete() throws Exception {
        Activity screen = logIn("t001", "teacher123");
        receive("1001_demo", "easet001", "1002_demo", "eases001", "老师，明天交作业吗");
        receive("1001_demo", "easet001", "1003_demo", "easep001", "收到通知了", "谢谢老师");
        ConversationListFragment tab = chatTab(screen);
        await(() -> rows(tab).size() == 2);
        assertEquals(List.of("谢谢老师|2", "老师，明天交作业吗|1"), rows(tab));

        View first = row(tab.conversationList, "谢谢老师");
        tab.conversationList.performItemClick(first, tab.conversationList.getPositionForView(first), 0);
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.prirarix.whistle.module.chat.view.ChatActivity", chat.getComponent().getClassName());
        assertEquals("1003_demo", chat.getStringExtra("uid"));
        assertEquals(List.of("谢谢老师|", "老师，明天交作业吗|1"), rows(tab));

        View second = row(tab.conversationList, "老师，明天交作业吗");
        swipeLeft(tab.conversationList, second);
        layout(screen);
        tap((View) findText(second, "删除").getParent());
        assertEquals(List.of("谢谢老师|"), rows(tab));
        assertTrue(EMClient.getInstance().chatManager().getConversation("1002_demo") == null
                || EMClient.getInstance().chatManager().getConversation("1002_demo").getAllMessages().isEmpty());
    }
}
