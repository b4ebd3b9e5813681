/*
 * A grid view that passes touches on empty space, where no item lies, to an optional listener.
 */
package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.GridView;

//点击网格中没有条目的空白区域时,交给监听器处理
public class GridViewWithClickListener extends GridView {

	public interface OnEmptyAreaTouchListener {
		boolean onEmptyAreaTouch();
	}

	/**
	 * When no listener is set, touches go through GridView unchanged.
	 */
	private OnEmptyAreaTouchListener emptyAreaListener;

	public GridViewWithClickListener(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public GridViewWithClickListener(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (emptyAreaListener == null)
			return super.onTouchEvent(ev);

		if (!isEnabled()) {
			// A disabled view that is clickable still consumes the touch
			// events, it just doesn't respond to them.
			return isClickable() || isLongClickable();
		}

		// GridView still processes the event so its own touch state stays consistent, but the
		// listener's result decides whether the event is consumed.
		if ((pointToPosition((int) ev.getX(), (int) ev.getY()) == AdapterView.INVALID_POSITION)) {
			super.onTouchEvent(ev);
			return emptyAreaListener.onEmptyAreaTouch();
		} else {
			return super.onTouchEvent(ev);
		}
	}

}
