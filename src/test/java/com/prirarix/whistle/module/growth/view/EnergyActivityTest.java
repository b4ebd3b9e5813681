/*
 * Opens the energy screen from Mine for a teacher and checks the level, the energy still needed,
 * the history and the themes on offer. Choosing a theme goes through a preview dialog. A fresh
 * login then reads the user back to check the value that the server kept.
 */
package com.prirarix.whistle.module.growth.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvolix.school.AppDriver;
import com.prirarix.whistle.R;
import com.prirarix.whistle.module.setting.MineTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EnergyActivityTest {

    /** Energy from Mine: level, what is left to the next level, the history; a new theme is kept by the server. */
    @Test
    public void showsLevelAndHistoryAndChangesTheme() throws Exception {
        EnergyActivity energy = open();
        assertEquals("1", text(energy, R.id.tv_level));
        // With a history of one +30 entry and 70 still missing, the next level sits at 30 + 70 =
        // 100 energy.
        assertEquals("距下一级还差70能量", text(energy, R.id.tv_energy_left));
        assertTrue(AppDriver.texts(energy).contains("注册奖励"));
        assertTrue(AppDriver.texts(energy).contains("+30"));
        assertEquals("大树是什么？", text(energy, R.id.tv_theme_name));

        AppDriver.tap(energy.findViewById(R.id.ll_theme_1));
        // Tapping the theme opens a preview dialog, and its button applies the theme.
        Dialog preview = ShadowDialog.getLatestDialog();
        AppDriver.tap(preview.findViewById(R.id.btn_set_theme));
        // The new theme name is read only once the preview dialog has closed.
        AppDriver.await(() -> !preview.isShowing());
        assertEquals("向日葵是什么？", text(energy, R.id.tv_theme_name));
        assertTrue(energy.findViewById(R.id.ll_theme_1).isSelected());

        AppDriver.logIn("t001", "teacher123");
        // The fresh login reads the user back, and the user now reports theme 0.
        assertEquals(0, AppDriver.app().getCurrentUser().getTheme());
    }

    /** The theme in use can't be picked again, and "view all" stays off while the history fits the screen. */
    @Test
    public void currentThemeAndShortHistoryAreNotOffered() throws Exception {
        EnergyActivity energy = open();
        // The theme at ll_theme_2 is the one in use, so it is disabled, while ll_theme_1 can still
        // be picked.
        assertFalse(energy.findViewById(R.id.ll_theme_2).isEnabled());
        assertTrue(energy.findViewById(R.id.ll_theme_1).isEnabled());
        // A single history entry fits the screen, so "view all" stays disabled.
        assertEquals(1, ((ListView) energy.findViewById(R.id.lv_energy_detail)).getAdapter().getCount());
        assertFalse(energy.findViewById(R.id.tv_all_detail).isEnabled());
    }

    private static EnergyActivity open() throws Exception {
        Activity main = MineTab.open("t001", "teacher123");
        Thread.sleep(600);
        AppDriver.tap(main.findViewById(R.id.tv_energy));
        EnergyActivity energy = (EnergyActivity) AppDriver.follow(main);
        // A non-empty level text means the screen's data has arrived.
        AppDriver.await(() -> ((TextView) energy.findViewById(R.id.tv_level)).getText().length() > 0);
        return energy;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
