/*
 * Clips an ImageView's drawing to a mask bitmap supplied by a subclass. The mask is built lazily
 * on the first draw that has a drawable and a non-zero size, then cached. It is discarded whenever
 * the size changes so it is rebuilt to match. Each draw paints the image into an offscreen layer
 * and then draws the mask with DST_IN, keeping image pixels only where the mask has alpha.
 */
package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按形状裁剪的ImageView：子类用{@link #createMask()}给出与视图同大小的遮罩，图片只显示遮罩不透明的部分
 */
public abstract class BaseImageView extends ImageView {
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap mask;

    public BaseImageView(Context context) {
        super(context);
    }

    public BaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract Bitmap createMask();

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Dropping the mask makes the next onDraw call createMask for the new size.
        mask = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        // With no drawable or no size there is nothing to mask, so plain drawing is used.
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            super.onDraw(canvas);
            return;
        }
        if (mask == null) {
            mask = createMask();
        }
        // The separate layer limits DST_IN to the image just drawn and leaves whatever lies behind
        // the view untouched.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.onDraw(canvas);
        // createMask may return null, in which case the image is drawn unclipped.
        if (mask != null) {
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(mask, 0, 0, maskPaint);
            maskPaint.setXfermode(null);
        }
        canvas.restoreToCount(layer);
    }
}
