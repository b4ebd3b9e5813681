/*
 * Robolectric tests that log a seed account in through the Mine tab, tap its medal entry and check
 * the medal screen. The shared open helper returns only once the total medal count reads "1", so
 * each test's assertions run against loaded data. The teacher test then opens the detail list from
 * the top panel and the ranking screen from the title bar, and recreates the ranking to see that
 * it loads again. The student test checks that the radar panel shows and the teacher panel is
 * gone.
 */
package com.prirarix.whistle.module.growth.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.fenvolix.school.AppDriver;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.widget.chart.HistogramView;
import com.prirarix.whistle.common.widget.chart.RadarView;
import com.prirarix.whistle.module.setting.MineTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MedalActivityTest {

    /** Medals from Mine: the totals and the teacher's histogram, the detail list and the ranking in the own org. */
    @Test
    public void showsTotalsDetailAndRanking() throws Exception {
        MedalActivity medals = open("t001", "teacher123");
        assertEquals("学校勋章", text(medals, R.id.tv_medal_title_left));
        assertEquals(View.VISIBLE, medals.findViewById(R.id.teacher_panel).getVisibility());
        assertEquals("1", text(medals, R.id.tv_study_medal_count)); // the seed's medal, from the teacher
        assertEquals("0", text(medals, R.id.tv_whistle_medal_count));
        HistogramView chart = (HistogramView) medals.findViewById(R.id.chart_teacher_medal);
        // Summing every bar must give 1, the one seed medal, so the histogram holds that medal and
        // no more.
        assertEquals(1, java.util.Arrays.stream(chart.values).sum());

        Thread.sleep(600);
        AppDriver.tap(medals.findViewById(R.id.top_panel));
        Activity detail = AppDriver.follow(medals);
        AppDriver.await(() -> AppDriver.texts(detail).contains("按时完成作业"));

        Activity ranking = MineTab.tap(medals, "勋章排行"); // the title bar's button, by its word
        assertTrue(ranking instanceof MedalChartActivity);
        AppDriver.await(() -> AppDriver.texts(ranking).contains("王老师") && AppDriver.texts(ranking).contains("李小明"));
        assertTrue(AppDriver.texts(ranking).contains("X1"));

        Activity again = AppDriver.recreate(ranking); // each restored tab keeps its own ranking
        AppDriver.await(() -> AppDriver.texts(again).contains("王老师") && AppDriver.texts(again).contains("李小明"));
    }

    /** Students see their medals as a radar of qualities instead of the teachers' histogram. */
    @Test
    public void studentsSeeTheRadarChart() throws Exception {
        MedalActivity medals = open("s001", "student123");
        assertEquals("素质勋章", text(medals, R.id.tv_medal_title_left));
        assertEquals(View.GONE, medals.findViewById(R.id.teacher_panel).getVisibility());
        RadarView chart = (RadarView) medals.findViewById(R.id.chart_student_medal);
        assertEquals(View.VISIBLE, medals.findViewById(R.id.student_panel).getVisibility());
        // A positive item count means the radar was given at least one quality to draw.
        assertTrue(chart.itemCount > 0);
    }

    private static MedalActivity open(String account, String password) throws Exception {
        Activity main = MineTab.open(account, password);
        Thread.sleep(600);
        AppDriver.tap(main.findViewById(R.id.tv_medal));
        MedalActivity medals = (MedalActivity) AppDriver.follow(main);
        // The total count turning "1" is taken as the sign that the medal data has arrived; both
        // seed accounts used here hold one medal, so both tests can share this wait.
        AppDriver.await(() -> text(medals, R.id.tv_total_medal_count).equals("1"));
        return medals;
    }

    private static String text(Activity screen, int id) {
        // The view must be a TextView: another view type fails the cast, and an id missing from
        // the screen gives a null and a NullPointerException.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
