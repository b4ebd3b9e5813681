/*
 * A ViewPager whose touch handling can be switched off through the public scrollEnabled flag,
 * which both touch entry points check before delegating to ViewPager.
 */
package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 通过[scrollEnabled]控制是否结束Touch事件，如果设置为false那么所有的触摸事件都将不生效。
 */

public class ScrollableViewPager extends ViewPager {
    public ScrollableViewPager(Context context) {
        super(context);
    }

    public ScrollableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean scrollEnabled = true;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false refuses the gesture, so the pager neither swipes nor consumes the touch.
        if (!scrollEnabled)
            return false;
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting leaves the touch to the child views while the pager stays on its page.
        if (!scrollEnabled)
            return false;
        return super.onInterceptTouchEvent(ev);
    }
}
