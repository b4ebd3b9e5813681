/*
 * Goes from My info to TeachInfoListActivity, then into SelectClassListActivity with
 * AppDriver.follow. It picks another class for the first course and confirms with the title bar's
 * right view. After the class screen finishes, the teaching list must show the new class next to
 * the existing one.
 */
package com.prirarix.whistle.module.myinfo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.fenvolix.school.AppDriver;
import com.prirarix.whistle.R;
import com.prirarix.whistle.module.setting.MineTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TeachInfoListActivityTest {

    /** Teaching info from My info: the courses with their classes; a class added to a course is saved and listed. */
    @Test
    public void addedClassIsSavedAndListed() throws Exception {
        Activity info = MineTab.tap(MineTab.open("t001", "teacher123"), "个人资料");
        Thread.sleep(600);
        AppDriver.tap(info.findViewById(R.id.my_info_teach));
        TeachInfoListActivity teach = (TeachInfoListActivity) AppDriver.follow(info);
        AppDriver.await(() -> AppDriver.texts(teach).contains("语文"));
        assertTrue(AppDriver.texts(teach).contains("一年级1班"));

        ListView courses = teach.listView;
        // The position after the header views is the first course row; the same index is used as
        // the child index, which matches while the list is at its top.
        int row = courses.getHeaderViewsCount();
        courses.performItemClick(courses.getChildAt(row), row, 0);
        Activity classes = AppDriver.follow(teach);
        assertTrue(classes instanceof SelectClassListActivity);
        AppDriver.await(() -> AppDriver.texts(classes).contains("一年级2班"));
        // Tapping a class selects it on the same screen, so no new activity opens.
        Activity same = MineTab.tap(classes, "一年级2班");
        assertEquals(classes, same);
        Thread.sleep(600);
        AppDriver.tap(((SelectClassListActivity) classes).rightView);
        // Confirming saves the choice and finishes the class screen.
        AppDriver.await(classes::isFinishing);

        AppDriver.await(() -> AppDriver.texts(teach).contains("一年级2班"));
        List<String> shown = AppDriver.texts(teach);
        // The class listed before is still shown.
        assertTrue(shown.contains("一年级1班"));
    }
}
