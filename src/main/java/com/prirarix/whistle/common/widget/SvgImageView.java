/*
 * Image view whose mask bitmap is rendered from an SVG raw resource named in the layout's
 * svg_raw_resource attribute, or is a solid black rectangle when none is given. The resource id is
 * read once in the constructor and used each time createMask renders at the view's current size.
 */
package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.widget.svgandroid.SvgDecoder;

public class SvgImageView extends BaseImageView {

	private int svgRawResource = 0;

	public SvgImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}

	public SvgImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.CustomShapeImageView);
		// This is 0 when the attribute is absent, which renderSvg treats as having no SVG.
		svgRawResource = typedArray.getResourceId(
				R.styleable.CustomShapeImageView_svg_raw_resource, 0);
		typedArray.recycle();
	}

	public static Bitmap renderSvg(Context context, int width, int height,
			int rawRes) {
		// Bitmap.createBitmap rejects a zero width or height, so createMask needs a view that has
		// already been laid out.
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		RectF rect = new RectF(0f, 0f, width, height);
		// Without a resource, the whole bitmap is filled with anti-aliased opaque black, leaving
		// no transparent area.
		if (rawRes > 0)
			canvas.drawPicture(SvgDecoder.decode(
					context.getResources().openRawResource(rawRes), 0, 0, width,
					height).picture);
		else
			canvas.drawRect(rect, paint);
		return bitmap;
	}

	@Override
	public final Bitmap createMask() {
		return renderSvg(getContext(), this.getWidth(), this.getHeight(), svgRawResource);
	}
}
