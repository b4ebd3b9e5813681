/*
 * Checks the app center: browsing a category by popularity or by time, searching by name, and
 * adding, hiding and restoring apps with each row's add icon, with the home page and my apps
 * following. row finds an app's list row from its shown name, and openCenter logs a student in, or
 * takes a home screen already logged in, and opens the center from the home page. Other test
 * classes reuse both helpers.
 */
package com.prirarix.whistle.module.appcenter.view;

import static com.fenvolix.school.AppDriver.await;
import static com.fenvolix.school.AppDriver.logIn;
import static com.fenvolix.school.AppDriver.open;
import static com.fenvolix.school.AppDriver.tap;
import static com.fenvolix.school.AppDriver.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.fenvolix.school.AppDriver;
import com.prirarix.whistle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The app center: its apps by category and order, from the school server. */
@RunWith(RobolectricTestRunner.class)
public class AppCenterActivityTest {

    /** The list row (R.id.container) that shows the app's name. */
    static View row(Activity screen, String name) {
        // Climbs from the text view showing the name to its first ancestor with the row id, so
        // callers can reach the row's other views, such as its add icon.
        View view = AppDriver.find(AppDriver.layout(screen), name);
        while (view != null && view.getId() != R.id.container)
            view = (View) view.getParent();
        // A name that is not shown fails here, with the name in the message.
        assertTrue("no row " + name, view != null);
        return view;
    }

    /** Logs the student in and opens the app center from the home page's app center row. */
    static Activity openCenter() throws Exception {
        return openCenter(logIn("s001", "student123"));
    }

    static Activity openCenter(Activity home) throws Exception {
        // The home page fills in after loading, so the entry is waited for before it is tapped.
        await(() -> AppDriver.layout(home).findViewById(R.id.ll_item_main_app_store) != null);
        tap(home.findViewById(R.id.ll_item_main_app_store));
        Activity center = AppDriver.follow(home);
        assertTrue(center instanceof AppCenterActivity);
        // The library entry showing is the sign that the first list has loaded.
        await(() -> texts(center).contains("图书馆"));
        return center;
    }

    @Test
    public void browsesTheAppsOfACategoryByPopularityOrTime() throws Exception {
        Activity center = openCenter();
        // The popularity list shows a count of 0 at the start.
        assertTrue(texts(center).contains("人气 0"));

        tap(center.findViewById(R.id.category_service_study));
        // The library is not in the study category, so its leaving shows the new list has loaded.
        await(() -> !texts(center).contains("图书馆"));
        List<String> study = texts(center);
        assertTrue(study.toString(), study.contains("成绩查询") && study.contains("课程表"));

        tap(AppDriver.find(AppDriver.layout(center), "按时间"));
        // Today's date in the default time zone, expected among the rows of the list ordered by
        // time.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        await(() -> texts(center).contains(today));
        assertFalse(texts(center).contains("图书馆"));
        assertFalse(texts(center).stream().anyMatch(text -> text.startsWith("人气 "))); // the popularity list is hidden
    }

    @Test
    public void searchesAppsByNameButNotWithAnEmptyKeyword() throws Exception {
        Activity center = openCenter();
        // The title bar's right view opens the search field.
        tap(((AppCenterActivity) center).rightView);
        EditText keyword = (EditText) center.findViewById(R.id.item_search_et);
        assertTrue(keyword.isShown());

        // Enter on an empty field is refused with a toast, and no search runs.
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        AppDriver.idle();
        assertTrue(ShadowToast.showedCustomToast("搜索内容不能为空", R.id.text));

        keyword.setText("课程");
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // After the search only the matching app's description shows.
        await(() -> texts(center).contains("简介: 本班一周的课程"));
        assertFalse(texts(center).contains("简介: 借书与还书记录"));
    }

    @Test
    public void addsAnAppToMyAppsAndHidesOrRestoresARecommendedOne() throws Exception {
        Activity home = logIn("s001", "student123");
        Activity center = openCenter(home);
        // Adding the library marks its icon, shows a toast and reaches the home page.
        tap(row(center, "图书馆").findViewById(R.id.app_add_icon));
        await(() -> row(center, "图书馆").findViewById(R.id.app_add_icon).isSelected());
        assertTrue(ShadowToast.showedCustomToast("添加成功", R.id.text));
        await(() -> texts(home).contains("图书馆")); // the home page follows, with no pull

        // A recommended app's icon starts selected without the app having been added.
        View recommended = row(center, "课程表").findViewById(R.id.app_add_icon);
        assertTrue(recommended.isSelected());
        tap(recommended);
        await(() -> !row(center, "课程表").findViewById(R.id.app_add_icon).isSelected());
        assertTrue(ShadowToast.showedCustomToast("已取消", R.id.text));
        await(() -> !texts(home).contains("课程表"));
        // Toasts are cleared so the next check sees only the toast of the coming tap.
        ShadowToast.reset();
        tap(recommended); // tapped again in the same list: restored, not added to my apps
        await(recommended::isSelected);
        assertTrue(ShadowToast.showedCustomToast("添加成功", R.id.text));
        await(() -> texts(home).contains("课程表"));
        // My apps holds the library but not the restored timetable: restoring a recommended app is
        // not the same as adding it.
        Activity mine = open(new Intent(AppDriver.app(), MyAppActivity.class));
        await(() -> texts(mine).contains("图书馆"));
        assertFalse(texts(mine).contains("课程表"));
        // Hidden again, so a freshly opened center must show it unselected.
        tap(recommended);
        await(() -> !recommended.isSelected());

        // A new center reads both states afresh, not from the earlier screen's views.
        Activity again = open(new Intent(AppDriver.app(), AppCenterActivity.class));
        await(() -> texts(again).contains("课程表"));
        assertTrue(row(again, "图书馆").findViewById(R.id.app_add_icon).isSelected());
        assertFalse(row(again, "课程表").findViewById(R.id.app_add_icon).isSelected());
        ShadowToast.reset();
        tap(row(again, "课程表").findViewById(R.id.app_add_icon));
        // The toast follows the request's answer, so its arrival is waited for before its text is
        // checked.
        await(() -> ShadowToast.shownToastCount() > 0);
        assertTrue(ShadowToast.showedCustomToast("添加成功", R.id.text));
        assertTrue(row(again, "课程表").findViewById(R.id.app_add_icon).isSelected());
        // One more fresh center shows that the restore made in the second center was kept.
        Activity restored = open(new Intent(AppDriver.app(), AppCenterActivity.class));
        await(() -> texts(restored).contains("课程表"));
        assertTrue(row(restored, "课程表").findViewById(R.id.app_add_icon).isSelected());

        // Removing the library from my apps drops it from the home page too.
        tap(row(restored, "图书馆").findViewById(R.id.app_add_icon));
        await(() -> !texts(home).contains("图书馆"));
    }
}
