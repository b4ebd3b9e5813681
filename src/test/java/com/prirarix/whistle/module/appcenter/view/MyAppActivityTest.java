/*
 * Checks the my apps screen and its manage screen: deleting one app, dragging another ahead of a
 * third, then saving and seeing both changes on my apps. collect adds apps through the app's
 * native app manager before the screens open, drag replays a finger drag on a row, and listRow
 * finds a list item from its shown text. CardManageActivityTest reuses listRow.
 */
package com.prirarix.whistle.module.appcenter.view;

import static com.fenvolix.school.AppDriver.await;
import static com.fenvolix.school.AppDriver.follow;
import static com.fenvolix.school.AppDriver.logIn;
import static com.fenvolix.school.AppDriver.open;
import static com.fenvolix.school.AppDriver.tap;
import static com.fenvolix.school.AppDriver.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.fenvolix.school.AppDriver;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** My apps: the apps I added, deleting and reordering them. */
@RunWith(RobolectricTestRunner.class)
public class MyAppActivityTest {

    /** Adds the app to my apps as the app center's add icon does. */
    static void collect(String appId, String name) throws Exception {
        // A one-element array lets the callback report back, since it can only capture effectively
        // final locals.
        boolean[] done = {false};
        AppDriver.app().nativeAppManager.addFavorite(appId, name, new LoadingResponseCallback() {
            @Override
            public void handleResponse(HttpRequestTask task) {
                // Set on any answer; whether the add succeeded is not checked here.
                done[0] = true;
            }
        });
        // Blocks until the callback has run, so the screens opened next already see the app.
        await(() -> done[0]);
    }

    /** Moves the touch on the list from the row's middle by dy, as a finger dragging it. */
    static void drag(RecyclerView list, View row, float dy) {
        // Starts at the row's centre in list coordinates.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Each step is an action and a factor on dy: a move at the start point, a move by dy, and
        // release there.
        int[][] steps = {{MotionEvent.ACTION_MOVE, 0}, {MotionEvent.ACTION_MOVE, 1}, {MotionEvent.ACTION_UP, 1}};
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int[] step : steps)
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, step[0], x, y + step[1] * dy, 0));
        AppDriver.idle();
    }

    static View listRow(Activity screen, String name) {
        View view = AppDriver.find(AppDriver.layout(screen), name);
        // Climbs to the item view, the ancestor whose parent is the list; the name must be shown
        // for the climb to start from a view.
        while (!(view.getParent() instanceof RecyclerView))
            view = (View) view.getParent();
        return view;
    }

    @Test
    public void deletesAndReordersMyApps() throws Exception {
        logIn("s001", "student123");
        // Two apps are added; with 成绩查询 already among my apps, the manage list holds three.
        collect("104", "图书馆");
        collect("102", "校园公告板");
        MyAppActivity mine = (MyAppActivity) open(new Intent(AppDriver.app(), MyAppActivity.class));
        await(() -> texts(mine).contains("校园公告板"));

        tap(mine.manageView);
        AppManageActivity manage = (AppManageActivity) follow(mine);
        assertTrue(texts(manage).containsAll(List.of("成绩查询", "图书馆", "校园公告板")));
        tap(listRow(manage, "图书馆").findViewById(R.id.btn_service_delete));
        // The row goes at once, before anything is saved.
        assertFalse(texts(manage).contains("图书馆"));

        RecyclerView list = (RecyclerView) manage.findViewById(R.id.rv_app_manage);
        View moved = listRow(manage, "校园公告板");
        manage.dragHelper.a(list.getChildViewHolder(moved), 2); // a long press starts the drag
        // Drags the row up by one row height, ahead of the row above it.
        drag(list, moved, -moved.getHeight());
        List<String> order = texts(manage);
        // Order is judged by position in the screen's texts, top to bottom.
        assertTrue(order.toString(), order.indexOf("校园公告板") < order.indexOf("成绩查询"));

        tap(manage.rightView);
        await(manage::isFinishing);
        // Saving closes the manage screen; my apps updates without being reopened.
        await(() -> !texts(mine).contains("图书馆"));
        List<String> saved = texts(mine);
        // The indexOf >= 0 check is needed: a missing name gives -1, which would pass the
        // less-than check.
        assertTrue(saved.toString(), saved.indexOf("校园公告板") >= 0 && saved.indexOf("校园公告板") < saved.indexOf("成绩查询"));
    }
}
