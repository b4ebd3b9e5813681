/*
 * Checks the swipe-back gesture on a 300 by 400 SwipeBackLayout inflated by hand. A drag must
 * begin near the left edge to count, each drag that begins there tells the listeners once, and
 * only one that ends past a third of the width makes the activity finish. SwipeActivity shows the
 * close as isFinishing.
 */
package com.prirarix.whistleui.swipeback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.prirarix.whistleui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SwipeBackLayoutTest {

    /**
     * finishUnlessSwipeBack just finishes, so a completed swipe shows as isFinishing.
     */
    public static class SwipeActivity extends Activity implements SwipeBackCallback {
        @Override
        public void finishUnlessSwipeBack() {
            finish();
        }
    }

    /**
     * Sends down, a halfway move, a move to the end and up, all at y 100 and 10 ms apart.
     */
    private void drag(SwipeBackLayout layout, float fromX, float toX) {
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, toX, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    @Test
    public void dragFromLeftEdgePastAThirdClosesShortDragDoesNot() {
        Activity activity = Robolectric.buildActivity(SwipeActivity.class).setup().get();
        SwipeBackLayout layout = (SwipeBackLayout) LayoutInflater.from(activity).inflate(R.layout.swipeback_layout, null);
        int[] starts = {0};
        // The layout is wired by hand: the listener list, the activity and the content view are
        // set directly, and the listener counts drag starts.
        layout.listeners = new ArrayList<>();
        layout.listeners.add(() -> starts[0]++);
        layout.activity = activity;
        layout.contentView = new FrameLayout(activity);
        layout.addView(layout.contentView);
        layout.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 300, 400);

        // This drag starts at x 150, in the middle and not at the left edge, so it reports no
        // start.
        drag(layout, 150, 290);
        // From x 5 to 80 is 75 px, under a third of 300 (100 px): the start is counted but the
        // activity stays open.
        drag(layout, 5, 80);
        assertEquals(1, starts[0]);
        assertFalse(activity.isFinishing());
        // From x 5 to 200 is 195 px, past 100 px, so the activity finishes.
        drag(layout, 5, 200);
        assertEquals(2, starts[0]);
        assertTrue(activity.isFinishing());
    }
}
