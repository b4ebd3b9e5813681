/*
 * Drives the chat tab of the main screen under Robolectric against the chat service, with the
 * shared EMClient singleton switched between accounts to send messages. The tab's rows are read
 * back as "text|count" strings. The client holds one session, so receive must log the recipient
 * back in before the tab is opened. clearConversations must run right after the app login so
 * conversations kept from earlier tests do not change the counts. The paging test also reads the
 * fragment's conversations, displayedConversations and conversationAdapter fields directly.
 */
package com.prirarix.whistle.module.mainpage.view;

import static com.fenvolix.school.AppDriver.await;
import static com.fenvolix.school.AppDriver.idle;
import static com.fenvolix.school.AppDriver.layout;
import static com.fenvolix.school.AppDriver.logIn;
import static com.fenvolix.school.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.fenvolix.school.AppDriver;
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
import com.hyphenate.exceptions.HyphenateException;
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

    /**
     * Logs the shared client in; onError throws so a failed login becomes an assertion failure
     * instead of passing silently.
     */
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
        // The client holds one session at a time, so the recipient is logged out before the sender
        // logs in.
        EMClient.getInstance().logout(false);
        login(from, password);
        for (String text : texts) {
            EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(text, me));
            // A 5 ms gap between sends gives each text its own send time, so the last text in the
            // list is the newest message of the conversation.
            Thread.sleep(5);
        }
        // Logging the recipient back in is what brings the texts to that user, where they count as
        // unread.
        EMClient.getInstance().logout(false);
        login(me, myPassword);
        // Gives the app a chance to handle the arrived messages before the caller reads the
        // screen.
        idle();
    }

    /** The logged-in user starts with no conversations (the chat service keeps them for the whole run). */
    static void clearConversations() {
        // The keys are copied first, so the deletions never touch the collection being looped
        // over; passing true removes the conversation's messages as well.
        for (String earlier : new ArrayList<>(EMClient.getInstance().chatManager().getAllConversations().keySet()))
            EMClient.getInstance().chatManager().deleteConversation(earlier, true);
    }

    /**
     * Tapping the chat tab shows its fragment, which is then read from MainActivity.tabs at
     * TAB_CHAT; the cast fails if the screen given is not the main screen.
     */
    static ConversationListFragment chatTab(Activity screen) throws Exception {
        MainActivity main = (MainActivity) screen;
        tap(main.findViewById(R.id.tab_chat));
        return (ConversationListFragment) main.tabs[MainActivity.TAB_CHAT];
    }

    /** The rows the list shows: message, unread count (empty when none). */
    static List<String> rows(ConversationListFragment tab) {
        // A layout pass makes the list's children match the adapter's current data before they are
        // read.
        layout(tab.getActivity());
        List<String> out = new ArrayList<>();
        FanrRefreshListView list = tab.conversationList;
        // Only children that are laid out are read, so rows scrolled off screen are not reported.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView message = (TextView) row.findViewById(R.id.message);
            TextView unread = (TextView) row.findViewById(R.id.unread_msg_number);
            // Children with no message view are skipped; a row whose text is X with a visible
            // badge of 2 becomes "X|2", and with a hidden badge it becomes "X|".
            if (message != null)
                out.add(message.getText() + "|" + (unread.getVisibility() == View.VISIBLE ? unread.getText() : ""));
        }
        return out;
    }

    /**
     * Returns the first child whose views contain the text; the AssertionError names the message
     * that was not found.
     */
    private static View row(ViewGroup list, String message) {
        for (int i = 0; i < list.getChildCount(); i++)
            if (AppDriver.find(list.getChildAt(i), message) != null)
                return list.getChildAt(i);
        throw new AssertionError("no row " + message);
    }

    /**
     * One gesture at the row's vertical centre: down at x=1000, moves to 800 and 400, up at 300,
     * at t, t+30, t+60 and t+90 ms, a 700-pixel drag to the left that is meant to reveal the row's
     * delete button.
     */
    private static void swipeLeft(View list, View row) {
        long t = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        float[] xs = {1000, 800, 400, 300};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < xs.length; i++) {
            // Each event is recycled after dispatch because obtain() hands it out from a shared
            // pool.
            MotionEvent e = MotionEvent.obtain(t, t + i * 30, actions[i], xs[i], y, 0);
            list.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    @Test
    public void conversationsNewestFirstWithUnreadCountsOpenAndDelete() throws Exception {
        Activity screen = logIn("t001", "teacher123");
        clearConversations();
        // One text from the first sender, then two from the second, so the second conversation is
        // the newest and has 2 unread.
        receive("1001_demo", "easet001", "1002_demo", "eases001", "老师，明天交作业吗");
        receive("1001_demo", "easet001", "1003_demo", "easep001", "收到通知了", "谢谢老师");
        ConversationListFragment tab = chatTab(screen);
        // Waits until both conversations are drawn before comparing them.
        await(() -> rows(tab).size() == 2);
        // Newest first: the second sender's last text with 2 unread, then the first sender's text
        // with 1.
        assertEquals(List.of("谢谢老师|2", "老师，明天交作业吗|1"), rows(tab));

        View first = row(tab.conversationList, "谢谢老师");
        // A click with the row's adapter position opens the chat and marks that conversation as
        // read.
        tab.conversationList.performItemClick(first, tab.conversationList.getPositionForView(first), 0);
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.prirarix.whistle.module.chat.view.ChatActivity", chat.getComponent().getClassName());
        // The chat screen gets the other user's chat ID as the uid extra.
        assertEquals("1003_demo", chat.getStringExtra("uid"));
        // After opening, the first row's badge is hidden while the other row keeps its count of 1.
        assertEquals(List.of("谢谢老师|", "老师，明天交作业吗|1"), rows(tab));

        View second = row(tab.conversationList, "老师，明天交作业吗");
        swipeLeft(tab.conversationList, second);
        // A layout pass after the swipe lays out the revealed delete button before it is looked
        // up.
        layout(screen);
        // The delete label's parent view is the one tapped.
        tap((View) AppDriver.find(second, "删除").getParent());
        assertEquals(List.of("谢谢老师|"), rows(tab));
        // Deletion passes if the conversation is gone or is left with no messages.
        assertTrue(EMClient.getInstance().chatManager().getConversation("1002_demo") == null
                || EMClient.getInstance().chatManager().getConversation("1002_demo").getAllMessages().isEmpty());
    }

    @Test
    public void manyConversationsShowNewestFirstAPageAtATime() throws Exception {
        Activity screen = logIn("s001", "student123");
        clearConversations();
        // Fifty classmate accounts each send one text to the student's chat ID, which gives fifty
        // conversations.
        for (int i = 0; i < 50; i++) {
            try {
                EMClient.getInstance().createAccount("classmate" + i, "pw" + i);
            } catch (HyphenateException registeredBefore) {
                // the chat service keeps its accounts for the whole run
            }
            EMClient.getInstance().logout(false);
            login("classmate" + i, "pw" + i);
            EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("第" + i + "条", "1002_demo"));
        }
        // A short pause so the final text is sent after all fifty.
        Thread.sleep(3);
        // classmate0 sent first and is the oldest conversation; its new text must move it to the
        // top.
        receive("1002_demo", "eases001", "classmate0", "pw0", "最新一条");
        ConversationListFragment tab = chatTab(screen);
        // All 50 conversations are loaded, but only the first 45 are bound to the list at first.
        assertEquals(50, tab.conversations.size());
        assertEquals(45, tab.displayedConversations.size());
        assertEquals("最新一条", rows(tab).get(0).split("\\|")[0]);
        // Each neighbouring pair must have a non-increasing last-message time.
        for (int i = 1; i < tab.conversations.size(); i++)
            assertTrue(tab.conversations.get(i - 1).getLastMessage().getMsgTime()
                    >= tab.conversations.get(i).getLastMessage().getMsgTime());

        // Scrolls by 2000 px up to five times and stops early once all 50 are displayed, since
        // each scroll to the end should load the next page.
        for (int i = 0; i < 5 && tab.displayedConversations.size() < 50; i++) {
            layout(screen);
            tab.conversationList.scrollListBy(2000);
            idle();
        }
        assertEquals(50, tab.displayedConversations.size());
        assertEquals(50, tab.conversationAdapter.getCount());
    }
}
