/*
 * Supplies BaseImageView with a rectangular mask: an opaque black bitmap the size of the view.
 */
package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

public class RectangleImageView extends BaseImageView {

    public RectangleImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public RectangleImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Fills a w by h ARGB_8888 bitmap with black. Bitmap.createBitmap throws if either size is 0
     * or less, so createMask needs the view laid out first.
     */
    public static Bitmap createBlackBitmap(int w, int h) {
        Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.BLACK);
        RectF mRectF = new RectF(0, 0, w, h);
        canvas.drawRect(mRectF, mPaint);
        return bm;
    }

    @Override
    public final Bitmap createMask() {
        return createBlackBitmap(getWidth(),getHeight()) ;
    }
}
