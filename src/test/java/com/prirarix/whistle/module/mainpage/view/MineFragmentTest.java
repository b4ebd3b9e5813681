/*
 * Checks the Mine tab, a MineFragment, for a teacher and a parent. The growth figures are awaited
 * through energyText; then the user, organisation and menu texts are read from the whole screen.
 * Entries are tapped through their title's parent cell. opened() pops Robolectric's queue of
 * started activities, so each tap is followed by one call to it.
 */
package com.prirarix.whistle.module.mainpage.view;

import static com.fenvolix.school.AppDriver.await;
import static com.fenvolix.school.AppDriver.logIn;
import static com.fenvolix.school.AppDriver.tap;
import static com.fenvolix.school.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.fenvolix.school.AppDriver;
import android.app.Activity;
import android.view.View;

import com.prirarix.whistle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The "Mine" tab: who the user is, the growth figures from the server, the menu entries. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /**
     * The tap shows the fragment, which is then read from MainActivity.tabs at TAB_MINE.
     */
    private static MineFragment mineTab(Activity screen) throws Exception {
        tap(screen.findViewById(R.id.tab_mine));
        return (MineFragment) ((MainActivity) screen).tabs[MainActivity.TAB_MINE];
    }

    /** The menu entry with the title (its title sits in the tappable cell). */
    private static View entry(MineFragment mine, String title) {
        // The title's parent is tapped rather than the title view itself.
        return (View) AppDriver.find(mine.buttonContainer, title).getParent();
    }

    /**
     * Pops the next started intent, so a second call reads the activity started after it.
     */
    private static String opened() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void mineShowsUserOrgGrowthAndMenuEntriesOpenTheirScreens() throws Exception {
        Activity screen = logIn("t001", "teacher123");
        MineFragment mine = mineTab(screen);
        // "lv1" in the energy text marks that the growth figures have arrived from the server.
        await(() -> "lv1".equals(mine.energyText.getText().toString()));
        assertTrue(texts(screen).containsAll(Arrays.asList("王老师", "教师", "班主任", "一年级1班 | 班主任")));
        // All four figures are compared as one list, so a failure shows every value at once.
        assertEquals(Arrays.asList("lv1", "1", "20", "签到"), Arrays.asList(mine.energyText.getText().toString(),
                mine.medalText.getText().toString(), mine.coinText.getText().toString(), mine.signText.getText().toString()));
        assertTrue(texts(screen).containsAll(Arrays.asList("个人资料", "账号安全", "我的校园卡", "关于微哨", "问题反馈", "设置")));

        tap(entry(mine, "设置"));
        assertEquals("com.prirarix.whistle.module.setting.view.SettingActivity", opened());
        tap(entry(mine, "个人资料"));
        assertEquals("com.prirarix.whistle.module.myinfo.view.UserInfoEditActivity", opened());

        Activity parent = logIn("p001", "parent123");
        mineTab(parent);
        await(() -> texts(parent).contains("李爸爸"));
        // The parent's menu has no campus card entry.
        assertFalse(texts(parent).contains("我的校园卡"));
    }
}
