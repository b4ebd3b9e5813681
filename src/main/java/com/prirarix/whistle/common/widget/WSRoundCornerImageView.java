/*
 * An ImageView that reads a corner radius from its XML attributes and, when that radius is
 * positive, replaces bitmap, resource and drawable images with a copy cropped to the view's size
 * and then rounded. Before layout the view has no size yet, so the image is shown unchanged and a
 * global layout listener holding that image is registered. A zero radius or a null image goes
 * straight to the plain ImageView behavior. Only bitmap-backed drawables are processed; any other
 * drawable is shown as it is.
 */
package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.WhistleUtils;

public class WSRoundCornerImageView extends ImageView {
    /**
     * Radius in pixels, read from ws_cornerRadius; it stays 0, which turns rounding off, when
     * there are no attributes.
     */
    private int cornerRadius = 0;

    public WSRoundCornerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readCornerRadius(attrs);
    }

    public WSRoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readCornerRadius(attrs);
    }

    private void readCornerRadius(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.WSRoundCornerImageView);
        cornerRadius = typedArray.getDimensionPixelSize(R.styleable.WSRoundCornerImageView_ws_cornerRadius, 0);
        // The TypedArray must be recycled once its values are read.
        typedArray.recycle();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        if (cornerRadius <= 0 || bm == null) {
            super.setImageBitmap(bm);
            return;
        }
        int width = getWidth();
        int height = getHeight();
        // Width and height are still 0 before the first layout pass, so no crop size is known yet.
        if (width > 0 && height > 0) {
            drawRoundedBitmap(bm, width, height);
        } else {
            super.setImageBitmap(bm);
            // The unprocessed bitmap is set first so something shows until the listener gets a
            // real size.
            getViewTreeObserver().addOnGlobalLayoutListener(new BitmapLayoutListener(this, bm));
        }
    }

    @Override
    public void setImageResource(int resId) {
        if (cornerRadius <= 0) {
            super.setImageResource(resId);
            return;
        }

        try {
            Resources resources = getContext().getResources();
            // An unknown id throws here; the catch below only logs it, so the previous image
            // stays.
            Drawable drawable = resources.getDrawable(resId);
            if (drawable == null) {
                return;
            }

            int width = getWidth();
            int height = getHeight();
            if (width > 0 && height > 0) {
                drawRoundedDrawable(drawable, width, height);
            } else {
                super.setImageResource(resId);
                getViewTreeObserver().addOnGlobalLayoutListener(new DrawableLayoutListener(this, drawable));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if (cornerRadius <= 0 || drawable == null) {
            super.setImageDrawable(drawable);
            return;
        }
        int width = getWidth();
        int height = getHeight();
        if (width > 0 && height > 0) {
            drawRoundedDrawable(drawable, width, height);
        } else {
            super.setImageDrawable(drawable);
            getViewTreeObserver().addOnGlobalLayoutListener(new DrawableLayoutListener(this, drawable));
        }
    }

    private void drawRoundedBitmap(Bitmap bm, int width, int height) {
        if (width <= 0 || height <= 0 || bm == null) {
            return;
        }

        // The bitmap is cropped to the view size before rounding, so the radius applies to the
        // final bitmap; for example, a 400x300 bitmap in a 200x200 view is cropped to 200x200 and
        // then rounded.
        bm = WhistleUtils.centerCropBitmap(bm, width, height);
        bm = WhistleUtils.makeCircleBitmap(bm, cornerRadius);
        // Calling super skips this class's override, so the rounded result is not processed a
        // second time.
        super.setImageDrawable(new BitmapDrawable(getContext().getResources(), bm));
    }

    private void drawRoundedDrawable(Drawable drawable, int width, int height) {
        if (drawable == null || width <= 0 || height <= 0) {
            return;
        }
        // Drawables that are not BitmapDrawables, such as shapes or vectors, have no bitmap to
        // crop and are shown without rounding.
        if (!(drawable instanceof BitmapDrawable)) {
            super.setImageDrawable(drawable);
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // A BitmapDrawable with no bitmap leaves the current image in place.
        if (bitmap != null) {
            bitmap = WhistleUtils.centerCropBitmap(bitmap, width, height);
            bitmap = WhistleUtils.makeCircleBitmap(bitmap, cornerRadius);
            super.setImageDrawable(new BitmapDrawable(getContext().getResources(), bitmap));
        }
    }
}
