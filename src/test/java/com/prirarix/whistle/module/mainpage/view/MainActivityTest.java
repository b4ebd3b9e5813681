package com.prirarix.whistle.module.mainpage.view;

import static com.fenvolix.school.AppDriver.app;
import static com.fenvolix.school.AppDriver.await;
import static com.fenvolix.school.AppDriver.logIn;
import static com.fenvolix.school.AppDriver.tap;
import static com.prirarix.whistle.module.mainpage.view.ConversationListFragmentTest.receive;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.fenvolix.school.AppDriver;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.WhistleUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen: its tabs, their unread badges, Back, and a remembered login starting on it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final int[] TABS = {R.id.tab_main, R.id.tab_notice, R.id.tab_chat, R.id.tab_contacts, R.id.tab_mine};

    @Test
    public void tabsSwitchTheirFragmentsAndShowUnreadNoticesAndChats() throws Exception {
        logIn("t001", "teacher123");
        DataObject<?>[] sent = {null};
        WhistleApi.getInstance().sendAuthMsg(app().getCurrentUserId(), "家长会",
                "{\"message\":[\"周五下午三点开家长会\"],\"img_path\":[],\"file\":[]}", "家长会通知", "0", "1",
                "{\"user\":[\"1003\"]}", "{\"user\":[{\"user_id\":\"1003\",\"name\":\"李爸爸\"}]}", "0", "0", "", "", new LoadingResponseCallback() {
                    @Override
                    public void handleResponse(HttpRequestTask task) {
                        sent[0] = (DataObject<?>) task.data;
                    }
                });
        await(() -> sent[0] != null);
        assertTrue(sent[0].getMsg(), sent[0].isOk());

        MainActivity main = (MainActivity) logIn("p001", "parent123");
        TextView noticeBadge = (TextView) main.findViewById(R.id.tv_notice_unread);
        TextView chatBadge = (TextView) main.findViewById(R.id.tv_chat_unread);
        assertEquals(View.GONE, noticeBadge.getVisibility());
        assertEquals(View.GONE, chatBadge.getVisibility());
        // the push service comes online: the notices the parent has not had are fetched
        app().saveDeviceToken("push-client-1003");
        WhistleUtils.checkTokenAndCallback(app().getDeviceToken(), () -> { });
        await(() -> noticeBadge.getVisibility() == View.VISIBLE);
        assertEquals("1", noticeBadge.getText().toString());
        receive("1003_demo", "easep001", "1001_demo", "easet001", "李爸爸您好", "家长会改到周六");
        assertEquals(View.VISIBLE, chatBadge.getVisibility());
        assertEquals("2", chatBadge.getText().toString());

        for (int i = 0; i < TABS.length; i++) {
            tap(main.findViewById(TABS[i]));
            for (int j = 0; j < TABS.length; j++) {
                assertEquals(i == j, main.tabs[j].isVisible());
                assertEquals(i == j, main.tabs[j].flagged);
            }
        }
        assertEquals(View.VISIBLE, main.findViewById(R.id.conversation_list).getVisibility());

        // Back closes the home's "+" panel first, then leaves
        tap(main.findViewById(R.id.tab_main));
        MainPageFragment home = (MainPageFragment) main.tabs[MainActivity.TAB_MAIN];
        tap(main.findViewById(R.id.main_title_right_panel));
        assertTrue(home.morePopup.isShowing());
        main.onBackPressed();
        assertFalse(home.morePopup.isShowing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void rememberedLoginStartsOnTheMainScreen() throws Exception {
        logIn("s001", "student123");
        Activity next = AppDriver.restart();
        assertEquals(MainActivity.class, next.getClass());
        assertEquals("李小明", app().getCurrentUser().getName());
        await(() -> AppDriver.texts(next).contains("成绩查询"));
    }
}
