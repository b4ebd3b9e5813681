/*
 * A RelativeLayout that passes each size change reported by the framework to one optional
 * listener, giving it only the new and old heights. Callers attach the listener by assigning the
 * public field; while it is null, size changes go only to the superclass.
 */
package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 可以监听自身Size发生变化的Layout，开放了单个接口，以通知外部的监听接口
 */

public class ResizeRelativeLayout extends RelativeLayout {
    public ResizeRelativeLayout(Context context) {
        super(context);
    }

    public ResizeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizeRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Width values are dropped here. On the first layout the framework reports the old height
        // as 0.
        if (sizeChangeListener != null)
            sizeChangeListener.onSizeChanged2(h, oldh);
    }

    public SizeChangeListener sizeChangeListener;

    public interface SizeChangeListener {
        /**
         * 有回调：标示长宽发生变化的情形下
         * 无回调：标示长宽没有发生变化的情形下
         *
         * @param h    新的高度值
         * @param oldh 旧的高度值, 如果是0则标示初始值
         */
        void onSizeChanged2(int h, int oldh);
    }
}
