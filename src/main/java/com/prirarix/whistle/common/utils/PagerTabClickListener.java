/*
 * Click listener for one pager tab that moves the adapter's ViewPager to its fixed position, with
 * clicks throttled by the 300 passed to the superclass.
 */
package com.prirarix.whistle.common.utils;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class PagerTabClickListener extends ThrottledClickListener {
    final PagerNavigatorAdapter adapter;
    final int position;

    PagerTabClickListener(PagerNavigatorAdapter adapter, int index) {
        super(300);
        this.adapter = adapter;
        position = index;
    }

    @Override
    public final void onThrottledClick(View view) {
        adapter.pager.setCurrentItem(position);
    }
}
