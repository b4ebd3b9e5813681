/*
 * Draws a radar chart. It places one axis per item, spaced evenly around the centre, and draws
 * divisionCount concentric polygons as a grid. It then draws a translucent filled polygon whose
 * vertex on each axis sits at radius times ratio, with each label just outside the outer ring.
 */
package com.prirarix.whistle.common.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * 雷达图：每项一条轴，divisionCount圈刻度，数值连成填充的多边形
 */
public class RadarView extends ChartView {
    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Axis i points at angle 2πi/count, clockwise from straight up. With 4 items, item 0 is at the
     * top and item 1 is to the right.
     */
    private float x(float radius, int i, int count) {
        return getWidth() / 2F + (float) (radius * Math.sin(2 * Math.PI * i / count));
    }

    /**
     * The cosine is subtracted because screen y grows downward, so angle 0 points up.
     */
    private float y(float radius, int i, int count) {
        return getHeight() / 2F - (float) (radius * Math.cos(2 * Math.PI * i / count));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = Math.min(itemCount, Math.min(labels.length, values.length));
        // Fewer than three items cannot form a polygon, so nothing is drawn, not even the grid.
        if (count < 3) {
            return;
        }
        // 24 dp is kept free around the chart for the labels, which are placed 12 dp beyond the
        // outer ring.
        float radius = Math.min(getWidth(), getHeight()) / 2F - 24 * density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xffdddddd);
        for (int d = 1; d <= divisionCount; d++) {
            Path ring = new Path();
            for (int i = 0; i < count; i++) {
                // Ring d lies at d/divisionCount of the full radius, so the last ring is the outer
                // edge.
                float r = radius * d / divisionCount;
                if (i == 0) {
                    ring.moveTo(x(r, i, count), y(r, i, count));
                } else {
                    ring.lineTo(x(r, i, count), y(r, i, count));
                }
            }
            ring.close();
            canvas.drawPath(ring, paint);
        }
        Path shape = new Path();
        // The shared paint switches from stroke to fill here, so both the labels and the value
        // polygon are drawn solid.
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < count; i++) {
            float r = radius * ratio(i);
            if (i == 0) {
                shape.moveTo(x(r, i, count), y(r, i, count));
            } else {
                shape.lineTo(x(r, i, count), y(r, i, count));
            }
            paint.setColor(0xff505050);
            canvas.drawText(labels[i], x(radius + 12 * density, i, count), y(radius + 12 * density, i, count), paint);
        }
        shape.close();
        paint.setColor(0x800dac67);
        canvas.drawPath(shape, paint);
    }
}
