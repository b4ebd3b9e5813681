/*
 * Draws one filled rectangle with paint, spanning the full view height from x = offset to offset +
 * barWidth; since the fields are public and nothing here invalidates, callers must call invalidate
 * for changes to appear.
 */
package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 标签页下方随页面滑动的指示条：在offset处画一段barWidth宽的条
 */
public class HorizontalScrollBar extends View {
    public int offset;
    public int barWidth;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HorizontalScrollBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(offset, 0, offset + barWidth, getHeight(), paint);
    }
}
