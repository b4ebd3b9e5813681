/*
 * Throttled click listener for one title tab that reports its fixed position to the holder's
 * OnTabClickListener, which must be set before a click.
 */
package com.prirarix.whistle.common.utils;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class TitleTabClickListener extends ThrottledClickListener {
    final TitleNavigatorAdapter adapter;
    final int position;

    TitleTabClickListener(TitleNavigatorAdapter adapter, int index) {
        super(300);
        this.adapter = adapter;
        position = index;
    }

    @Override
    public final void onThrottledClick(View view) {
        adapter.holder.listener.onTabSelected(position);
    }
}
