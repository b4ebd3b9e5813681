/*
 * Adds a clear icon on the right of an EditText and empties the field when that icon is tapped.
 * The icon shows only while the field has focus and holds text. The focus listener and the text
 * watcher are both registered on the view itself and keep the icon's visibility in step, while
 * onTouchEvent does the clearing.
 */
package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.prirarix.whistle.R;

/**
 * @description 带清空按钮的EditText
 */
public class ClearEditText extends EditText
		implements
			TextWatcher,
			View.OnFocusChangeListener {
	private Drawable clearDrawable;
	private boolean focused;
	private ClearCallback clearCallback = null;

	public ClearEditText(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		// A drawableRight set in XML becomes the clear icon; otherwise delete_selector is used.
		// Bounds are set here because setCompoundDrawables draws each drawable at the bounds it
		// already has.
		clearDrawable = getCompoundDrawables()[2];
		if (clearDrawable == null) {
			clearDrawable = getResources()
					.getDrawable(R.drawable.delete_selector);
		}
		clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(),
				clearDrawable.getIntrinsicHeight());
		updateClearIcon(false);
		setOnFocusChangeListener(this);
		addTextChangedListener(this);
	}

	public ClearEditText(Context context, AttributeSet attr) {
		this(context, attr,
				android.R.attr.editTextStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_UP) {
			// The tap must land in the right-side strip that holds the icon. Example: width 400,
			// paddingRight 10 and totalPaddingRight 60 accept 340 < x < 390. Clearing fires
			// onTextChanged, which then hides the icon.
			if (getCompoundDrawables()[2] != null
					&& (e.getX() > getWidth()
							- getTotalPaddingRight() && e.getX() < getWidth()
							- getPaddingRight())) {
				setText("");
				performClick();
			}
		}
		return super.onTouchEvent(e);
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}

	@Override
	public void onFocusChange(View v, boolean focus) {
		this.focused = focus;
		if (focused) {
			updateClearIcon(getText().length() > 0);
		} else {
			updateClearIcon(false);
		}
	}

	private void updateClearIcon(boolean visible) {
		Drawable d = visible ? clearDrawable : null;
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], d, getCompoundDrawables()[3]);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		if (focused) {
			updateClearIcon(s.length() > 0);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	public static interface ClearCallback {

	}
}
