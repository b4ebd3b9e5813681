/*
 * A vertical wheel with no behaviour of its own, built from layout attributes.
 */
package com.prirarix.whistle.common.widget.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 竖直方向的滚轮（布局中使用）
 */
public class WheelVerticalView extends AbstractWheel {
    public WheelVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
