/*
 * Attaches a ShadowDrawable as a view's background. The view's padding grows by the shadow offset
 * on every side so content stays clear of the shadow, and a ShadowLayoutListener gives the
 * drawable its real size once the view is laid out. The drawable is built with content color 0 and
 * zero corner radii.
 */
package com.prirarix.whistle.common.utils;

import android.os.Build;
import android.view.View;

public final class ShadowViewHelper {
	View view;
	private ShadowProperty shadowProperty;
	private int shadowColor;
	private float radiusX;
	private float radiusY;
	ShadowDrawable shadowDrawable;

	ShadowViewHelper(ShadowProperty shadowProperty, View paramView) {
		this.shadowProperty = shadowProperty;
		this.view = paramView;
		shadowColor = 0;
		radiusX = 0.0F;
		radiusY = 0.0F;
		if (Build.VERSION.SDK_INT > 11) {
			this.view.setLayerType(1, null);
		}
		final int shadowOffset = shadowProperty.getShadowOffset();
		// Padding is added on top of the existing padding, so a second helper on the same view
		// adds the offset again.
		this.view.setPadding(
				this.view.getPaddingLeft() + shadowOffset,
				this.view.getPaddingTop() + shadowOffset,
				this.view.getPaddingRight() + shadowOffset,
				this.view.getPaddingBottom() + shadowOffset);
		shadowDrawable = new ShadowDrawable(this.shadowProperty, shadowColor,
				radiusX, radiusY);

		this.view.getViewTreeObserver().addOnGlobalLayoutListener(
				new ShadowLayoutListener(this));
		if (Build.VERSION.SDK_INT < 16) {
			this.view.setBackgroundDrawable(shadowDrawable);
		} else {
			this.view.setBackground(shadowDrawable);
		}
	}

}
