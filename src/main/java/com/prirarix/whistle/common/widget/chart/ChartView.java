/*
 * Holds the data and animation state shared by the charts. Subclasses read labels, values,
 * itemCount, divisionCount and maxValue in onDraw. Each value is scaled through ratio, which
 * multiplies it by the animation progress so that bars and shapes grow from zero.
 */
package com.prirarix.whistle.common.widget.chart;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 图表的数据：labels与values一一对应，刻度把0..maxValue分成divisionCount格；animateChart让数值从0长到实际值
 */
public abstract class ChartView extends View {
    public String[] labels = new String[0];
    public int[] values = new int[0];
    public int itemCount;
    public int divisionCount = 2;
    public int maxValue = 2;
    /** 动画进度0..1 */
    float progress = 1F;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final float density;

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Pixels per dp, used to turn the dp margins and the text size into pixels.
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(12 * density);
    }

    public void animateChart() {
        // Each call starts a new 600 ms animator. Every frame stores the fraction in progress and
        // redraws, so progress runs from 0 to 1. Before any call, progress is 1 and charts draw at
        // full size.
        ValueAnimator animator = ValueAnimator.ofFloat(0F, 1F);
        animator.setDuration(600);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /** 第i项在动画当前时刻占maxValue的比例 */
    float ratio(int i) {
        // Example: value 3, maxValue 4 and progress 0.5 give 0.375. Results above 1 are capped at
        // 1, and a non-positive maxValue yields 0 instead of dividing.
        return maxValue <= 0 ? 0 : Math.min(1F, values[i] * progress / maxValue);
    }
}
