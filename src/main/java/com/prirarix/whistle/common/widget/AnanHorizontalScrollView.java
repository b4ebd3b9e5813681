/*
 * Lets a horizontal scroll view keep its own drags inside a ViewPager: on each touch-down it
 * climbs the parent chain to the nearest ViewPager and asks it not to intercept, then handles the
 * event as usual.
 */
package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;

public class AnanHorizontalScrollView extends HorizontalScrollView {

	public AnanHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AnanHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			ViewParent parent = this;
			do {
				parent = parent.getParent();
			} while (parent != null && !(parent instanceof ViewPager));
			if (parent != null) {
				parent.requestDisallowInterceptTouchEvent(true);
			}
		}
		return super.onTouchEvent(ev);
	}

}
