/*
 * Measures a 300 px-wide FlowLayout holding three 100 by 40 children, each with a right margin of
 * 20. It checks that children are placed left to right and that one which would pass the width
 * starts a new row below.
 */
package com.prirarix.whistleui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlowLayoutTest {

    @Test
    public void childrenThatDoNotFitWrapToTheNextRow() {
        FlowLayout layout = new FlowLayout(RuntimeEnvironment.getApplication(), null);
        for (int i = 0; i < 3; i++) {
            // Each child takes 100 + 20 = 120 px of the row.
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(100, 40);
            lp.rightMargin = 20;
            layout.addView(new View(layout.getContext()), lp);
        }
        layout.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Layout must run after measure, since the lefts and tops asserted below are set only
        // then.
        layout.layout(0, 0, 300, layout.getMeasuredHeight());
        // Two rows of 40 px each make 80.
        assertEquals(80, layout.getMeasuredHeight());
        // The second child starts after the first child's 120 px.
        assertEquals(120, layout.getChildAt(1).getLeft());
        // After two children 240 px are used, and a third would end at 340 > 300, so it wraps to x
        // 0 on the next row, at y 40.
        assertEquals(0, layout.getChildAt(2).getLeft());
        assertEquals(40, layout.getChildAt(2).getTop());
    }
}
