/*
 * Draws a filled rounded rectangle with a paint shadow layer whose radius, offsets and color come
 * from a ShadowProperty. The rectangle is inset from the drawable's bounds by the property's
 * shadow offset on every side so the shadow has room, and it is rebuilt whenever bounds with a
 * positive size arrive; before that it is an empty RectF at the origin.
 */
package com.prirarix.whistle.common.utils;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class ShadowDrawable extends Drawable {
	private RectF bounds = new RectF();
	private int width;
	private int height;
	private ShadowProperty shadowProperty;
	private int shadowOffset;
	private float radiusX;
	private float radiusY;
	private Paint paint;
	private RectF shadowRect;

	public ShadowDrawable(ShadowProperty shadowProperty, int contentColor,
			float radiusX, float radiusY) {
		this.shadowProperty = shadowProperty;
		this.shadowOffset = this.shadowProperty.getShadowOffset();
		this.radiusX = radiusX;
		this.radiusY = radiusY;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(contentColor);
		paint.setShadowLayer(this.shadowProperty.getShadowRadius(),
				this.shadowProperty.getShadowDx(),
				this.shadowProperty.getShadowDy(),
				this.shadowProperty.getShadowColor());
		shadowRect = new RectF();
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		// Bounds with zero or negative width or height are ignored, keeping the previous
		// rectangle.
		if (bounds.right - bounds.left > 0 && bounds.bottom - bounds.top > 0) {
			this.bounds.left = bounds.left;
			this.bounds.right = bounds.right;
			this.bounds.top = bounds.top;
			this.bounds.bottom = bounds.bottom;
			width = (int) (this.bounds.right - this.bounds.left);
			height = (int) (this.bounds.bottom - this.bounds.top);
			// Coordinates start at the origin, not at bounds.left and bounds.top; example: bounds
			// 200x100 with offset 10 give a rectangle from (10,10) to (190,90).
			shadowRect = new RectF(shadowOffset, shadowOffset, width
					- shadowOffset, height - shadowOffset);
			invalidateSelf();
		}
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawRoundRect(shadowRect, radiusX, radiusY, paint);
	}

	@Override
	public int getOpacity() {
		return 0;
	}

	/**
	 * setAlpha and setColorFilter leave the paint unchanged, so alpha and color filters set on
	 * this drawable have no effect on drawing.
	 */
	@Override
	public void setAlpha(int paramInt) {
	}

	@Override
	public void setColorFilter(ColorFilter paramColorFilter) {
	}
}
