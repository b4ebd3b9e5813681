/*
 * Creates a FanrRefreshListView that fills its parent (-1 is MATCH_PARENT). It has no row, header
 * or footer dividers, uses a transparent selector, and has motion-event splitting disabled so one
 * gesture is not split across rows.
 */
package com.prirarix.whistle.common.utils;

import android.content.Context;
import android.view.ViewGroup;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.widget.FanrRefreshListView;

public final class RefreshListViewFactory {
    public static FanrRefreshListView createRefreshListView(Context context) {
        FanrRefreshListView fanrRefreshListView = new FanrRefreshListView(context);
        fanrRefreshListView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        fanrRefreshListView.setDivider(null);
        fanrRefreshListView.setMotionEventSplittingEnabled(false);
        fanrRefreshListView.setHeaderDividersEnabled(false);
        fanrRefreshListView.setFooterDividersEnabled(false);
        fanrRefreshListView.setSelector(R.color.transparent);
        return fanrRefreshListView;
    }
}
