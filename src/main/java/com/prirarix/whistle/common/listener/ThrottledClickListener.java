/*
 * Filters rapid clicks: onClick passes a click to the subclass's onThrottledClick only when at
 * least intervalMillis, 2000 by default, has passed since the last accepted click.
 */
package com.prirarix.whistle.common.listener;

import android.view.View;

public abstract class ThrottledClickListener implements View.OnClickListener {
    public int intervalMillis;
    public long lastClickTime;

    public ThrottledClickListener() {
        super();
        this.intervalMillis = 2000;
        return;
    }

    public ThrottledClickListener(int intervalMillis) {
        super();
        this.intervalMillis = 2000;
        this.intervalMillis = intervalMillis;
        return;
    }

    public abstract void onThrottledClick(View view);

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // clicks within intervalMillis of the last accepted click are ignored
        boolean throttled = 0L < now - this.lastClickTime &&
                now - this.lastClickTime < intervalMillis ? true : false;
        // Example with 2000 ms: after a click accepted at 10000, a click at 11500 is dropped and
        // one at 12100 runs, and dropped clicks do not move lastClickTime. A lastClickTime of
        // zero, as set by the response callbacks, or a clock that moved backwards puts the
        // difference outside the window, so the click runs.
        if (!throttled) {
            this.lastClickTime = now;
            onThrottledClick(v);
        }
    }
}
