/*
 * A GridView that sets dragging when an item is long-pressed and clears it when a touch ends or is
 * cancelled. The long-click listener returns false, so the event is not consumed there. Code in
 * the same package reads the flag.
 */
package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 长按后进入拖动状态的GridView；拖动中外层的ViewPager不应翻页
 */
public class DragGridView extends GridView {
    boolean dragging;

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
                dragging = true;
                return false;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The flag is cleared before the superclass handles the event, for both UP and CANCEL.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            dragging = false;
        }
        return super.onTouchEvent(ev);
    }
}
