/*
 * Checks the load-more rules of FanrRefreshListView. Laying out a list whose end is visible calls
 * onLoadMore once, and further layouts wait until onLoadMoreComplete. setNoMore stops loading and
 * the enabled flag gates it. The loads field counts the calls, and relayout forces a measure and
 * layout at 480 by 800 pixels before each check.
 */
package com.prirarix.whistle.common.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FanrRefreshListViewTest {
    private final FanrRefreshListView list = new FanrRefreshListView(RuntimeEnvironment.getApplication());
    private int loads;

    /**
     * requestLayout before measure makes the list run a full layout pass again, which is where, as
     * the counts show, the load-more check runs.
     */
    private void relayout() {
        list.requestLayout();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    private String footerText() {
        // The footer's second child is the text view whose text follows the loading state.
        return ((TextView) ((ViewGroup) list.footerLayout).getChildAt(1)).getText().toString();
    }

    @Test
    public void loadsMoreOnceAtTheEndUntilCompleteAndStopsWhenNoMore() {
        list.setAdapter(new ArrayAdapter<String>(list.getContext(), android.R.layout.simple_list_item_1, new String[]{"a", "b"}));
        list.setOnLoadMoreListener(new FanrRefreshListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        relayout();
        // Both rows fit on screen, so the first layout already reaches the end, loads once and
        // shows the loading text.
        assertEquals(1, loads);
        assertEquals("正在加载...", footerText());
        // Another layout while a load is pending does not call again.
        relayout();
        assertEquals(1, loads);
        // Completing the load lets the next layout call again, bringing the count to 2.
        list.onLoadMoreComplete();
        relayout();
        assertEquals(2, loads);
        // NO_MORE_LOAD_SHOW_FOOTER_VIEW keeps the footer visible with the no-more text and stops
        // further loads.
        list.setNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
        assertEquals("没有更多了", footerText());
        relayout();
        assertEquals(2, loads);
        // setLoadMoreEnabled(false) after enableLoadMore still leaves loading off; only
        // setLoadMoreEnabled(true) brings the third call.
        list.enableLoadMore();
        list.setLoadMoreEnabled(false);
        relayout();
        assertEquals(2, loads);
        list.setLoadMoreEnabled(true);
        relayout();
        assertEquals(3, loads);
    }
}
