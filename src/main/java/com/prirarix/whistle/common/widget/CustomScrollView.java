/*
 * A ScrollView that reports each new vertical scroll offset to an optional listener after the
 * normal scroll handling.
 */
package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {
	
	public CustomScrollView(Context context) {
		this(context, null);
	}

	public CustomScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * This override gives public access, so code outside the view can call the inherited protected
	 * scroll range; the value it returns is unchanged.
	 */
	@Override
	public int computeVerticalScrollRange() {
		return super.computeVerticalScrollRange();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if(listener != null)
			listener.onScrolled(t);
	}
	
	public OnScrollChangedListener listener;

	public interface OnScrollChangedListener {
		public void onScrolled(int t);
	}
}
