/*
 * A ViewPager that stops its own paging while the referenced DragGridView reports a drag in
 * progress.
 */
package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class DragViewPager extends ViewPager {

	public DragViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private DragGridView dragGridView;

	// 是否正在拖拽
	private boolean isDragging() {
		return (dragGridView != null && dragGridView.dragging);
	}

	/**
	 * Reporting that the child can scroll makes the pager leave horizontal moves to it during a
	 * drag.
	 */
	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		if (isDragging()) {
			// 拖拽时
			return true;
		} else {
			return super.canScroll(v, checkV, dx, x, y);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Not intercepting while dragging lets the touch stream reach the child.
		if (isDragging() && isDragging()) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (isDragging()&&isDragging()) {
			return false;
		}
		return super.onTouchEvent(ev);
	}

}
