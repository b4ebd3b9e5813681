/*
 * Manages home-page cards from the home page's card manage entry and checks both the manage
 * screen's list of added cards and the card names the home page shows. dragHandle sends a full
 * touch gesture at a row's drag handle, homeCards reads the home page's card names in layout
 * order, and names maps app beans to their names; listRow comes from MyAppActivityTest. The test
 * adds a card, reorders the two cards on the sort screen and saves, then removes one, checking the
 * home page after each step.
 */
package com.prirarix.whistle.module.appcenter.view;

import static com.fenvolix.school.AppDriver.await;
import static com.fenvolix.school.AppDriver.follow;
import static com.fenvolix.school.AppDriver.logIn;
import static com.fenvolix.school.AppDriver.tap;
import static com.fenvolix.school.AppDriver.texts;
import static com.prirarix.whistle.module.appcenter.view.AppCenterActivityTest.row;
import static com.prirarix.whistle.module.appcenter.view.MyAppActivityTest.listRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvolix.school.AppDriver;
import com.prirarix.whistle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Home-page cards: adding, removing and reordering the cards of the apps that have one; the home page follows. */
@RunWith(RobolectricTestRunner.class)
public class CardManageActivityTest {

    /** Presses the drag handle of the row and moves the finger by dy. */
    static void dragHandle(RecyclerView list, View row, float dy) {
        View handle = row.findViewById(R.id.btn_drag_three);
        // The handle's offsets are relative to its parent and the row's to the list, so when the
        // row is the handle's parent the sum is the handle's centre in list coordinates.
        float x = row.getLeft() + handle.getLeft() + handle.getWidth() / 2f;
        float y = row.getTop() + handle.getTop() + handle.getHeight() / 2f;
        // All four events share one time stamp, since the gesture is replayed at once.
        long now = SystemClock.uptimeMillis();
        // Press, a move at the press point, a move by dy, then release where the finger ended.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y + dy, 0));
        // Lets queued work from the gesture run before the caller checks the order.
        AppDriver.idle();
    }

    /** The names on the home page's cards, top to bottom. */
    static List<String> homeCards(View view, List<String> out) {
        // Depth-first over the children in order, so names come out in layout order; a card-name
        // view's own children are not searched, and out is returned so the call can be compared
        // inline.
        if (view.getId() == R.id.tv_card_name)
            out.add(((TextView) view).getText().toString());
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                homeCards(((ViewGroup) view).getChildAt(i), out);
        return out;
    }

    @Test
    public void addsReordersAndRemovesHomePageCards() throws Exception {
        android.app.Activity home = logIn("s001", "student123");
        await(() -> AppDriver.find(AppDriver.layout(home), "卡片管理") != null);
        tap(AppDriver.find(AppDriver.layout(home), "卡片管理"));
        CardManageActivity cards = (CardManageActivity) follow(home);
        await(() -> texts(cards).contains("课程表"));
        // Only the 成绩查询 card is added at the start.
        assertEquals(List.of("成绩查询"), names(cards.manageFragment.addedApps));

        tap(row(cards, "课程表").findViewById(R.id.btn_card_add));
        await(() -> cards.manageFragment.addedApps.size() == 2);
        // With the 课程表 card added, the recommended-cards heading no longer shows.
        assertFalse(texts(cards).contains("推荐卡片"));
        assertTrue(row(cards, "课程表").findViewById(R.id.btn_card_add).isSelected());
        // The new card is appended after the existing one on the home page.
        await(() -> homeCards(AppDriver.layout(home), new ArrayList<>()).equals(List.of("成绩查询", "课程表")));

        // The title bar's right view opens the sort screen.
        tap(cards.rightView);
        CardSortActivity sort = (CardSortActivity) follow(cards);
        RecyclerView list = (RecyclerView) sort.findViewById(R.id.rv_card_sort);
        View last = listRow(sort, "课程表");
        // Dragging the last of the two rows up by its own height moves it one slot up, to the top.
        dragHandle(list, last, -last.getHeight());
        assertEquals(List.of("课程表", "成绩查询"), names(sort.apps));
        // Saving closes the sort screen; the new order then reaches the manage list and the home
        // page.
        tap(sort.rightView);
        await(sort::isFinishing);
        await(() -> names(cards.manageFragment.addedApps).equals(List.of("课程表", "成绩查询")));
        await(() -> homeCards(AppDriver.layout(home), new ArrayList<>()).equals(List.of("课程表", "成绩查询")));

        tap(row(cards, "成绩查询").findViewById(R.id.btn_card_add));
        await(() -> cards.manageFragment.addedApps.size() == 1);
        // Back to one added card, the recommended heading returns and the removed card's icon is
        // cleared.
        assertTrue(texts(cards).contains("推荐卡片"));
        assertFalse(row(cards, "成绩查询").findViewById(R.id.btn_card_add).isSelected());
        // The home page is checked after leaving the manage screen.
        cards.onBackPressed();
        await(() -> homeCards(AppDriver.layout(home), new ArrayList<>()).equals(List.of("课程表")));
    }

    static List<String> names(List<com.prirarix.whistle.common.entity.AppBean> apps) {
        // Keeps the list's order, so comparing with a List.of checks both the names and their
        // order.
        List<String> out = new java.util.ArrayList<>();
        for (com.prirarix.whistle.common.entity.AppBean app : apps)
            out.add(app.getApp_name());
        return out;
    }
}
