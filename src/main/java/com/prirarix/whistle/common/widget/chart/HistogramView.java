/*
 * Draws a bar chart from the ChartView data: divisionCount+1 horizontal grid lines from bottom to
 * top, then one bar per item in an equal-width slot, with the item's label centred below.
 */
package com.prirarix.whistle.common.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * 柱状图：横向刻度线，每项一根柱子，下方是名称
 */
public class HistogramView extends ChartView {
    public HistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Taking the smallest of the three counts keeps indexing inside both arrays when they
        // differ in length.
        int count = Math.min(itemCount, Math.min(labels.length, values.length));
        float bottom = getHeight() - 20 * density;
        float top = 10 * density;
        paint.setColor(0xffdddddd);
        for (int d = 0; d <= divisionCount; d++) {
            float y = bottom - (bottom - top) * d / divisionCount;
            canvas.drawLine(0, y, getWidth(), y, paint);
        }
        // The grid lines are drawn even when there are no items.
        if (count == 0) {
            return;
        }
        // Example: a width of 400 and 4 items give 100 px slots. Item 1 is centred at 150, and its
        // bar spans 125 to 175, half the slot.
        float slot = getWidth() / (float) count;
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < count; i++) {
            float center = slot * i + slot / 2;
            paint.setColor(0xff0dac67);
            canvas.drawRect(center - slot / 4, bottom - (bottom - top) * ratio(i), center + slot / 4, bottom, paint);
            paint.setColor(0xff505050);
            canvas.drawText(labels[i], center, getHeight() - 4 * density, paint);
        }
    }
}
