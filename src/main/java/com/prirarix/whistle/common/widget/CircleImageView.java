/*
 * Supplies BaseImageView with a mask bitmap: an anti-aliased opaque black oval that fills the
 * view's current width and height, with everything outside it left transparent.
 */
package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

public class CircleImageView extends BaseImageView{
    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final Bitmap createMask() {
        return CircleImageView.createCircleBitmap(getWidth(), getHeight());
    }
    /**
     * CustomShapeImageView also uses this for its circle shape. Bitmap.createBitmap throws
     * IllegalArgumentException when w or h is zero, so the view must already be laid out.
     */
    public static Bitmap createCircleBitmap(int w, int h) {
        final Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        canvas.drawOval(new RectF(0, 0, w, h), paint);
        return bitmap;
    }

}
