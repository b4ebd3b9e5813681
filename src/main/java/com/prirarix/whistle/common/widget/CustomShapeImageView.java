/*
 * Chooses its BaseImageView mask from the shape XML attribute. A value of 1, the default, gives a
 * circle, 2 gives a rectangle, and 3 gives a bitmap rendered from the raw resource in
 * svg_raw_resource. Each mask is sized to the view's current width and height.
 */
package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.prirarix.whistle.R;

public class CustomShapeImageView extends BaseImageView {
    private int shape = 1;
    private int svgResId;

    public CustomShapeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    public CustomShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomShapeImageView);
        shape = a.getInt(R.styleable.CustomShapeImageView_shape, 1);
        svgResId = a.getResourceId(R.styleable.CustomShapeImageView_svg_raw_resource, 0);
        a.recycle();
    }

    @Override
    public final Bitmap createMask() {
        Bitmap bit = null;
        // Any other shape value leaves bit null. Shape 3 without svg_raw_resource passes resource
        // id 0 to renderSvg.
        switch (shape) {
            case 1://circle
                bit = CircleImageView.createCircleBitmap(getWidth(), getHeight());
                break;

            case 2://rectangle
                bit = RectangleImageView.createBlackBitmap(getWidth(), getHeight());
                break;

            case 3:
                bit = SvgImageView.renderSvg(getContext(), getWidth(), getHeight(), svgResId);
                break;
        }

        return bit;
    }
}
