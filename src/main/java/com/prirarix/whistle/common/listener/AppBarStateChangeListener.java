/*
 * Turns AppBarLayout offset updates into EXPANDED, COLLAPSED or IDLE callbacks. EXPANDED and
 * COLLAPSED are reported only on entry.
 */
package com.prirarix.whistle.common.listener;

import android.support.design.widget.AppBarLayout;

/**
 * AppBar状态改变事件监听器
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
	public static enum State {
		EXPANDED, COLLAPSED, IDLE
	}

	private State state = State.IDLE;
	public int verticalOffset;

	@Override
	public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
		// Public so callers can read the latest raw offset, which is 0 when fully expanded.
		verticalOffset = offset;
		if (offset == 0) {
			if (state != State.EXPANDED) {
				onStateChanged(State.EXPANDED);
			}
			state = State.EXPANDED;
		} else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
			// Reached when the offset's magnitude meets the total scroll range. With a range of
			// 300, -300 is collapsed and -150 is idle.
			if (state != State.COLLAPSED) {
				onStateChanged(State.COLLAPSED);
			}
			state = State.COLLAPSED;
		} else {
			// IDLE is reported on every partial offset, not only on entry.
			onStateChanged(State.IDLE);
			state = State.IDLE;
		}
	}

	public abstract void onStateChanged(State state);
}
