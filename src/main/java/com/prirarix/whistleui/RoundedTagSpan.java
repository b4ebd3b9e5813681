/*
 * Draws a range of text as a tag: a filled rounded rectangle with the text inside, at a fixed 12dp
 * text size with 6dp padding on every side. getSize and draw compute the same width and height
 * from measureTextWidth plus padding. getSize returns the width and sets the font metrics for the
 * tag's height, then draw paints the background and vertically centers the text.
 */
package com.prirarix.whistleui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

public final class RoundedTagSpan extends ReplacementSpan {
    private float textSize;
    private int backgroundColor;
    private int radius;
    public int textColor = 0xff8d8d8d;
    public int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;

    public RoundedTagSpan(Context context, int color, int radius) {
        backgroundColor = color;
        this.radius = radius;
        // Sizes are converted from dp to pixels once. The paddings are truncated to int, but
        // textSize stays a float.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        paddingTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, context.getResources().getDisplayMetrics());
        paddingBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, context.getResources().getDisplayMetrics());
        paddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, context.getResources().getDisplayMetrics());
        paddingRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, context.getResources().getDisplayMetrics());
    }

    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        int width = measureTextWidth(text, start, end) + paddingLeft + paddingRight;
        int height = (int) (textSize + paddingTop + paddingBottom);
        if (fm != null) {
            // When the layout passes metrics, the whole tag height is placed above the baseline so
            // the line is tall enough for it.
            fm.ascent = -height;
            fm.descent = 0;
            fm.top = fm.ascent;
            fm.bottom = 0;
        }
        return width;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int width = measureTextWidth(text, start, end) + paddingLeft + paddingRight;
        int height = (int) (textSize + paddingTop + paddingBottom);
        canvas.save();
        // The caller's paint is reset and reused, so the line's own color and size don't carry
        // into the tag.
        paint.reset();
        paint.setAntiAlias(true);
        canvas.translate(x, top);
        RectF rect = new RectF(0, 0, width, height);
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.reset();
        paint.setColor(textColor);
        paint.setStrokeWidth(3.0f);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setAntiAlias(true);
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // This centers the font's top-to-bottom box in the tag. For example, with height 24, top
        // -13 and bottom 4, (24-4-13)/2 = 3, and 3+13 gives a baseline of 16.
        int baseline = (height - fm.bottom + fm.top) / 2 - fm.top;
        canvas.drawText(text.toString().substring(start, end), paddingLeft, baseline, paint);
        canvas.restore();
    }

    private int measureTextWidth(CharSequence text, int start, int end) {
        Rect rect = new Rect();
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.getTextBounds(text.toString(), start, end, rect);
        // rect.right is the right ink edge measured from the text origin. It is used as the width
        // instead of the advance width.
        return rect.right;
    }
}
