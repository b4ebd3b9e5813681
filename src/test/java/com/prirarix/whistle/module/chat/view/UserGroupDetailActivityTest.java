/*
 * Opens the class group's detail screen from its chat. It checks that the screen shows the group
 * name and members, and that the name row and the all-members footer open screens listing them.
 * Switching do-not-disturb on records the chat's id as rejected, after which a newly opened group
 * chat shows the not-disturb flag.
 */
package com.prirarix.whistle.module.chat.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.fenvolix.school.AppDriver;
import com.prirarix.whistle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserGroupDetailActivityTest {

    @Test
    public void aGroupShowsItsNameAndMembersAndDoNotDisturbMarksItsChat() throws Exception {
        Activity main = AppDriver.logIn("t001", "teacher123");
        ChatActivity chat = ChatActivityTest.openGroupChat(main);
        AppDriver.tap(AppDriver.find(AppDriver.layout(chat), "群组详情"));
        Activity detail = AppDriver.follow(chat);
        AppDriver.await(() -> AppDriver.texts(detail).contains("李小明"));
        assertTrue(AppDriver.texts(detail).contains("一年级1班"));

        // The name row and the members footer each start a screen that follow returns. The detail
        // screen stays open for the switch tapped afterwards.
        AppDriver.tap(detail.findViewById(R.id.ll_chat_group_name));
        Activity name = AppDriver.follow(detail);
        assertTrue(AppDriver.texts(name).contains("一年级1班"));

        AppDriver.tap(detail.findViewById(R.id.footer_user_group_detail_ll_all_member));
        Activity members = AppDriver.follow(detail);
        List<String> shown = AppDriver.texts(members);
        assertTrue(shown.toString(), shown.contains("王老师") && shown.contains("李小明") && shown.contains("李爸爸"));

        AppDriver.tap(detail.findViewById(R.id.setting_item_switch));
        AppDriver.await(() -> AppDriver.app().imSettingManager.isGroupRejected(chat.chatId)); // the switch slides over
        // The first chat is closed through its full lifecycle before the group chat is opened
        // again.
        ChatActivityTest.close(chat);
        ChatActivity again = ChatActivityTest.openGroupChat(main);
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_not_disturb_flag).getVisibility());
    }
}
