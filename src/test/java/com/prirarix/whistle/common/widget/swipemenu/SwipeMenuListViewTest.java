/*
 * Checks SwipeMenuListView, whose rows are SwipeMenuLayout views holding the adapter's row plus a
 * menu built by the SwipeMenuCreator. The first test opens a row by setting its offset and clicks
 * the menu button. It checks the reported position and item id, and that the menu closes unless
 * the listener returns true. The second test sends a leftward swipe as touch events, checks that
 * the row opens fully, then checks that closeMenu shuts it. Both tests measure and lay out the
 * list at 480 by 800 so the rows exist as children.
 */
package com.prirarix.whistle.common.widget.swipemenu;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SwipeMenuListViewTest {
    /**
     * Starts at -1 so a click that never reaches the listener cannot pass the position check.
     */
    private int clickedPosition = -1;
    private int clickedId;
    /**
     * Returned by the listener: false lets the menu close after a click, true keeps it open.
     */
    private boolean keepOpen;

    @Test
    public void menuButtonReportsRowAndItemAndClosesUnlessListenerKeepsIt() {
        final SwipeMenuListView list = new SwipeMenuListView(RuntimeEnvironment.getApplication());
        list.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem item = new SwipeMenuItem(list.getContext());
                item.id = 7;
                item.title = "删除";
                item.width = 90;
                menu.addMenuItem(item);
            }
        });
        list.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenuItem item) {
                clickedPosition = position;
                clickedId = item.id;
                return keepOpen;
            }
        });
        list.setAdapter(new ArrayAdapter<String>(list.getContext(), android.R.layout.simple_list_item_1, new String[]{"a", "b", "c"}));
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        // Child 1 is adapter position 1 because the list has not been scrolled.
        SwipeMenuLayout row = (SwipeMenuLayout) list.getChildAt(1);
        // Offsets above the menu width are clamped, so 500 becomes 90, the width of the only item.
        row.setOffset(500);
        assertEquals(90, row.offset);
        // Clicking the first menu button reports position 1 and item id 7 to the listener.
        row.menuView.getChildAt(0).performClick();
        assertEquals(1, clickedPosition);
        assertEquals(7, clickedId);
        // The listener returned false, so the row closed back to offset 0.
        assertEquals(0, row.offset);

        keepOpen = true;
        row.setOffset(90);
        row.menuView.getChildAt(0).performClick();
        // With the listener returning true, the row stays open at 90.
        assertEquals(90, row.offset);
    }

    @Test
    public void swipingLeftOpensTheRowMenuAndClosingMenuShutsIt() {
        SwipeMenuListView list = new SwipeMenuListView(RuntimeEnvironment.getApplication());
        list.setAdapter(new ArrayAdapter<String>(list.getContext(), android.R.layout.simple_list_item_1, new String[]{"a", "b"}));
        list.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem item = new SwipeMenuItem(RuntimeEnvironment.getApplication());
                item.width = 90;
                menu.addMenuItem(item);
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        SwipeMenuLayout row = (SwipeMenuLayout) list.getChildAt(0);
        // Touches are aimed at the vertical middle of the first row, in list coordinates.
        float y = row.getTop() + row.getHeight() / 2f;
        // The pointer moves from x 400 to 250, a 150 pixel drag to the left that goes past the 90
        // pixel menu, and then lifts.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 350, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 250, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 250, y, 0));
        // After the up event the row rests fully open at the menu width.
        assertEquals(90, row.offset);
        // closeMenu takes the row position and returns its offset to 0.
        list.closeMenu(0);
        assertEquals(0, row.offset);
    }
}
