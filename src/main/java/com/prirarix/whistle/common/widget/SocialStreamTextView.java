/*
 * Text view that passes touch events to TextView and records whether setOnClickListener has been
 * called. Its touch result is turned to false only when touched is false, no click listener was
 * set and consumeUnclicked holds. onTouchEvent sets touched to true before that check.
 */
package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class SocialStreamTextView extends TextView {

	private boolean touched = true;
	private boolean consumeUnclicked = true;
	private boolean hasClickListener = false;
	
	public SocialStreamTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public SocialStreamTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		touched = true;

		boolean ret = super.onTouchEvent(event);
		if( ! touched && ! hasClickListener && consumeUnclicked) {
			ret = false;
		}
		return ret;
	}
	
	@Override
	public void setOnClickListener(View.OnClickListener l) {
		super.setOnClickListener(l);
		hasClickListener = true;
	}
}
