/*
 * Drives chat between seeded accounts through the chat library's client. One account sends text or
 * a picture, or mentions a member in the class group; then another account logs in on the same app
 * and finds the message in its chat list. The static helpers open a one-to-one or group chat, type
 * and send, open the chat tab and tap a row, play the camera's part and close a screen through its
 * whole lifecycle; UserGroupDetailActivityTest reuses them. Logging in as another account switches
 * the client's user, so conversations are afterwards looked up under the other side's id.
 */
package com.prirarix.whistle.module.chat.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.prirarix.whistle.common.widget.message.ImageChatRow;
import org.robolectric.shadows.ShadowActivity;
import java.io.FileOutputStream;
import android.app.ActivityThread;
import android.app.Instrumentation;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.fenvolix.school.AppDriver;
import com.hyphenate.chat.EMClient;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.TimeFormatter;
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
        // Starts the chat screen for the id with the given display name, and follow returns the
        // activity it started.
        WhistleUtils.openChatWithName(from, jid, name);
        return (ChatActivity) AppDriver.follow(from);
    }

    /** The texts of the toasts shown so far. */
    public static List<String> toastTexts() {
        List<String> out = new ArrayList<>();
        // Collects the texts of every shown toast's view, in the order the toasts were shown,
        // measuring each view before its texts are read.
        for (Toast toast : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            View view = toast.getView();
            view.measure(0, 0);
            out.addAll(AppDriver.texts(view));
        }
        return out;
    }

    /** Leaves the screen: the system finishes and destroys it. */
    public static void close(Activity screen) {
        // finish alone only marks the screen. The pause, stop and destroy calls then run its
        // teardown in the system's order, and idle lets posted work finish. The draft check in the
        // first test depends on this teardown.
        screen.finish();
        Instrumentation system = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
        system.callActivityOnPause(screen);
        system.callActivityOnStop(screen);
        system.callActivityOnDestroy(screen);
        AppDriver.idle();
    }

    public static void send(ChatActivity chat, String text) throws Exception {
        // The text goes into the primary input menu's field. Then the button showing 发送 is found
        // in the laid-out screen and tapped.
        EditText input = chat.chatFragment.inputMenu.getPrimaryMenu().getEditText();
        input.setText(text);
        AppDriver.tap(AppDriver.find(AppDriver.layout(chat), "发送"));
    }

    /** The main screen's chat list, as the user opens its tab. */
    public static ListView chatList(Activity main) throws Exception {
        // Tapping the tab and laying out the screen makes the list's rows exist as child views,
        // which the callers search.
        AppDriver.tap(main.findViewById(R.id.tab_chat));
        AppDriver.layout(main);
        return (ListView) main.findViewById(R.id.conversation_list);
    }

    /** The chat list's row that shows the text, tapped. */
    public static Activity openFromChatList(Activity main, String text) throws Exception {
        ListView list = chatList(main);
        // Only the children, which are the visible rows, are searched. A child's adapter position
        // is the first visible position plus its index.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.find(list.getChildAt(i), text) != null) {
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                AppDriver.idle();
                return AppDriver.follow(main);
            }
        }
        // Reached when no visible row contains the text.
        throw new AssertionError("no chat showing " + text);
    }

    /** The camera: takes a picture into the file that the screen asked for, and returns. */
    public static void takePicture(Activity screen) throws Exception {
        // The camera intent is taken from the screen. The app-wide queue of started activities is
        // also cleared, so the intent is not picked up again as a newly started screen.
        ShadowActivity.IntentForResult capture = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes a 64 by 48 JPEG to the path that EXTRA_OUTPUT names. The result carries RESULT_OK
        // and no data, so the screen has to read the file it asked for.
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Shadows.shadowOf(screen).receiveResult(capture.intent, Activity.RESULT_OK, null);
        ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().callActivityOnResume(screen);
        AppDriver.idle();
    }

    /** The chat group of the seed class 一年级1班. */
    public static String classGroup() throws Exception {
        // Asks the server for the groups the logged-in account has joined and picks the class
        // group by name. The test fails if that group is absent.
        for (EMGroup group : EMClient.getInstance().groupManager().getJoinedGroupsFromServer())
            if (group.getGroupName().equals("一年级1班"))
                return group.getGroupId();
        throw new AssertionError("no class group");
    }

    public static ChatActivity openGroupChat(Activity from) throws Exception {
        WhistleUtils.openChat(from, classGroup());
        return (ChatActivity) AppDriver.follow(from);
    }

    @Test
    public void textReachesTheOtherAccountInItsChatListAndADraftComesBack() throws Exception {
        Activity main = AppDriver.logIn("t001", "teacher123");
        ChatActivity chat = openChat(main, "1002_demo", "李小明");
        assertTrue(AppDriver.texts(chat).contains("李小明"));
        send(chat, "明天带作业本");
        assertTrue(AppDriver.texts(chat).contains("明天带作业本"));
        // Long-pressing the bubble of the conversation's last message opens the latest popup
        // window, whose copy item puts the text on the clipboard.
        chat.chatFragment.messageList.getChatRowById(EMClient.getInstance().chatManager()
                .getConversation("1002_demo").getLastMessage().getMsgId()).bubbleLayout.performLongClick();
        AppDriver.tap(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.popup_copy));
        assertEquals("明天带作业本", ((android.content.ClipboardManager) chat.getSystemService(
                android.content.Context.CLIPBOARD_SERVICE)).getText().toString());

        // Text left in the input when the screen closes is kept as a draft and restored when the
        // same chat opens again.
        chat.chatFragment.inputMenu.getPrimaryMenu().getEditText().setText("还有一件事");
        close(chat);
        chat = openChat(main, "1002_demo", "李小明");
        assertEquals("还有一件事", chat.chatFragment.inputMenu.getPrimaryMenu().getEditText().getText().toString());

        Activity studentMain = AppDriver.logIn("s001", "student123");
        // After the switch, the same conversation is looked up under the other side's id. The chat
        // list shows its last message time in the relative form that TimeFormatter gives.
        long sent = EMClient.getInstance().chatManager().getConversation("1001_demo").getLastMessage().getMsgTime();
        chatList(studentMain);
        assertTrue(AppDriver.texts(studentMain).contains(
                TimeFormatter.formatRelativeTime(TimeFormatter.splitTimeParts(sent))));
        Activity opened = openFromChatList(studentMain, "明天带作业本");
        assertTrue(AppDriver.texts(opened).contains("明天带作业本"));
        close(opened);
        close(studentMain);
    }

    @Test
    public void anEmptyMessageIsNotSent() throws Exception {
        Activity main = AppDriver.logIn("t001", "teacher123");
        ChatActivity chat = openChat(main, "1002_demo", "李小明");
        // Sending a text of spaces only must leave the message count unchanged.
        int before = EMClient.getInstance().chatManager().getConversation("1002_demo").getAllMessages().size();
        send(chat, "   ");
        assertEquals(before, EMClient.getInstance().chatManager().getConversation("1002_demo").getAllMessages().size());
    }

    @Test
    public void aTakenPictureIsSentAndTheOtherAccountViewsItFullSize() throws Exception {
        Activity main = AppDriver.logIn("t001", "teacher123");
        // The camera permission is granted before the picture button is tapped.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ChatActivity chat = openChat(main, "1003_demo", "李爸爸");
        AppDriver.tap(AppDriver.find(AppDriver.layout(chat), "拍照"));
        takePicture(chat);

        Activity studentMain = AppDriver.logIn("p001", "parent123");
        // The chat list shows the picture message by its [图片] label.
        ChatActivity received = (ChatActivity) openFromChatList(studentMain, "[图片]");
        EMMessage picture = EMClient.getInstance().chatManager().getConversation("1001_demo").getLastMessage();
        AppDriver.layout(received);
        // Tapping the picture bubble opens a viewer whose image loads later. A bitmap width of 64,
        // the taken picture's width, shows that the full-size picture is displayed.
        AppDriver.tap(((ImageChatRow) received.chatFragment.messageList.getChatRowById(picture.getMsgId())).bubbleLayout);
        Activity big = AppDriver.follow(received);
        ImageView shown = (ImageView) big.findViewById(R.id.image);
        AppDriver.await(() -> shown.getDrawable() instanceof BitmapDrawable);
        assertEquals(64, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
        close(studentMain);
    }

    @Test
    public void aMemberMentionedInTheClassGroupSeesTheMentionInTheChatList() throws Exception {
        Activity main = AppDriver.logIn("t001", "teacher123");
        ChatActivity chat = openGroupChat(main);
        EditText input = chat.chatFragment.inputMenu.getPrimaryMenu().getEditText();
        // Typing @ at the end of the text, after the trailing space, opens the member picker.
        input.setText("明天开会 ");
        input.setSelection(input.length());
        input.getText().insert(input.getSelectionStart(), "@");
        Activity pick = AppDriver.follow(chat);
        AppDriver.await(() -> AppDriver.texts(pick).contains("李小明"));
        View name = AppDriver.find(AppDriver.layout(pick), "李小明");
        // The found view is a text inside the member row, so its parents are climbed up to the row
        // panel, which takes the tap.
        while (name.getId() != R.id.item_user_info_panel)
            name = (View) name.getParent();
        AppDriver.tap(name);
        // The picker's result is delivered to the chat by hand, with the intent that started the
        // picker. The chosen name is then inserted after the @.
        Shadows.shadowOf(chat).receiveResult(AppDriver.started, Activity.RESULT_OK, Shadows.shadowOf(pick).getResultIntent());
        assertTrue(input.getText().toString(), input.getText().toString().startsWith("明天开会 @李小明"));
        AppDriver.tap(AppDriver.find(AppDriver.layout(chat), "发送"));

        Activity studentMain = AppDriver.logIn("s001", "student123");
        // The row is climbed up to the list's direct child, so the mention mark is looked for
        // within that one row only.
        View row = AppDriver.find(chatList(studentMain), "一年级1班");
        while (row.getParent() != chatList(studentMain))
            row = (View) row.getParent();
        assertEquals(View.VISIBLE, row.findViewById(R.id.mentioned).getVisibility());
        close(studentMain);
    }
}
