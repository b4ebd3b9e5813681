/*
 * Extends WheelView with three additions: a pair of divider lines around the centre row, a switch
 * for cyclic scrolling, and a listener adapter that reports the wheel and its current item.
 */
package com.prirarix.whistle.common.widget.spinnerwheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.prirarix.whistle.common.widget.timeselector.WheelAdapter;
import com.prirarix.whistle.common.widget.timeselector.WheelChangeListener;
import com.prirarix.whistle.common.widget.timeselector.WheelView;

/**
 * 滚轮：在{@link WheelView}上加选中区域的分割线、循环滚动和带滚轮参数的变化监听
 */
public abstract class AbstractWheel extends WheelView {
    private Drawable selectionDivider;

    public AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewAdapter(WheelAdapter adapter) {
        setAdapter(adapter);
    }

    public void setSelectionDivider(Drawable divider) {
        selectionDivider = divider;
        invalidate();
    }

    public void enableCyclic() {
        cyclic = true;
    }

    public void addChangingListener(final OnWheelChangedListener listener) {
        addChangingListener(new WheelChangeListener() {
            @Override
            public void onChanged() {
                // The no-argument change callback is wrapped, so each change passes this wheel and
                // getCurrentItem to the caller's listener.
                listener.onWheelChanged(AbstractWheel.this, getCurrentItem());
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selectionDivider != null) {
            // Rows are taken as one fifth of the view height. With a height of 250, rows are 50
            // high and the 1 px lines go at 100 and 150.
            int itemHeight = getHeight() / 5;
            int top = (getHeight() - itemHeight) / 2;
            selectionDivider.setBounds(0, top, getWidth(), top + 1);
            selectionDivider.draw(canvas);
            selectionDivider.setBounds(0, top + itemHeight, getWidth(), top + itemHeight + 1);
            selectionDivider.draw(canvas);
        }
    }
}
