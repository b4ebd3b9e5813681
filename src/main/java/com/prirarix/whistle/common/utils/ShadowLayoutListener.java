/*
 * One-shot global-layout listener: after a layout pass it sizes the helper's ShadowDrawable to the
 * view's measured width and height, then unregisters itself with the API 16 removal method when
 * available and the older one otherwise.
 */
package com.prirarix.whistle.common.utils;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;

final class ShadowLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final ShadowViewHelper helper;

	ShadowLayoutListener(ShadowViewHelper helper) {
		this.helper = helper;
	}

	@SuppressLint("NewApi")
	@Override
	public final void onGlobalLayout() {
		helper.shadowDrawable.setBounds(0, 0,
				helper.view.getMeasuredWidth(), helper.view
						.getMeasuredHeight());
		if (Build.VERSION.SDK_INT >= 16) {
			helper.view.getViewTreeObserver().removeOnGlobalLayoutListener(
					this);
		} else {
			helper.view.getViewTreeObserver().removeGlobalOnLayoutListener(
					this);
		}
	}
}
