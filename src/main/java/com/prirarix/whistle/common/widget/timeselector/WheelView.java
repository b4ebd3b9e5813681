/*
 * A wheel view driven by a GestureDetector. A drag calls doScroll directly. A fling starts the
 * Scroller and sends message 0 to WheelScrollHandler, which uses lastScrollY. An ACTION_UP that
 * the detector does not consume, with the scroller idle, calls justify. doScroll turns pixels into
 * whole-item moves of currentItem and keeps the rest in scrollingOffset, which onDraw uses to
 * shift the rows.
 */
package com.prirarix.whistle.common.widget.timeselector;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 可拖动、可甩动的滚轮，停下时对齐到一项；选中项改变时通知{@link WheelChangeListener}
 */
public class WheelView extends View {
    /**
     * Five rows fill the height; itemHeight is the height divided by this.
     */
    private static final int VISIBLE_ITEMS = 5;

    WheelAdapter adapter;
    int currentItem;
    /** 文字大小（像素） */
    int textSize = 40;
    final Scroller scroller;
    /**
     * The last Scroller position the handler has used. It is reset to 0 before each fling and each
     * justify, because both scrolls start at 0.
     */
    int lastScrollY;
    final Handler animationHandler = new WheelScrollHandler(this);

    /** 循环滚动：两端相接 */
    protected boolean cyclic;
    private String label;
    /**
     * Pixels not yet turned into item moves; doScroll keeps it within one item height.
     */
    private int scrollingOffset;
    private final List<WheelChangeListener> changingListeners = new ArrayList<WheelChangeListener>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        paint.setTextAlign(Paint.Align.CENTER);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Touching stops any fling or snap in progress.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous position minus the current one, so negating it makes a
                // downward move positive, which moves to earlier items.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                // Starts from 0 with limits near the int range, so the fling is never cut short by
                // bounds.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7fffffff, 0x7fffffff);
                animationHandler.sendEmptyMessage(0);
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // The index is lowered only when it is past the new end; an empty adapter gives 0. No
        // listener is told.
        if (currentItem >= adapter.getItemsCount()) {
            currentItem = Math.max(0, adapter.getItemsCount() - 1);
        }
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void addChangingListener(WheelChangeListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        // A null adapter, an out-of-range index or an unchanged index returns early, so listeners
        // fire only on a real change.
        if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) {
            return;
        }
        currentItem = index;
        for (WheelChangeListener listener : changingListeners) {
            listener.onChanged();
        }
        invalidate();
    }

    private int itemHeight() {
        return Math.max(1, getHeight() / VISIBLE_ITEMS);
    }

    /** 按像素滚动，越过整项时换选中项（到两端为止） */
    void doScroll(int delta) {
        if (adapter == null) {
            return;
        }
        scrollingOffset += delta;
        // Integer division truncates toward zero. For example, step 40 and offset 95 give count 2,
        // a move of two items back, and 15 left over.
        int count = scrollingOffset / itemHeight();
        int items = adapter.getItemsCount();
        int position;
        if (cyclic && items > 0) {
            // Wraps both ways. Example: 5 items, currentItem 1 and count 3 give ((1-3)%5+5)%5 = 3.
            position = ((currentItem - count) % items + items) % items;
        } else {
            position = Math.max(0, Math.min(items - 1, currentItem - count));
            // At an end, count shrinks to the moves actually made, so the rest stays in the
            // offset.
            if (position == 0 || position == items - 1) {
                count = currentItem - position;
            }
        }
        setCurrentItem(position);
        scrollingOffset -= count * itemHeight();
        // The excess kept at an end can pass one item height; it is then dropped to 0.
        if (Math.abs(scrollingOffset) > itemHeight()) {
            scrollingOffset = 0;
        }
        invalidate();
    }

    /** 滚回对齐到当前项 */
    void justify() {
        lastScrollY = 0;
        if (scrollingOffset != 0) {
            // Scrolls the leftover offset away over 200 ms. This sends message 1, while a fling
            // sends 0.
            scroller.startScroll(0, 0, 0, scrollingOffset, 200);
            animationHandler.sendEmptyMessage(1);
        } else {
            finishScrolling();
        }
    }

    void finishScrolling() {
        scrollingOffset = 0;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector first.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP && scroller.isFinished()) {
            justify();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (adapter == null) {
            return;
        }
        int step = itemHeight();
        paint.setTextSize(textSize);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Centers the current item's glyphs at mid-height, shifted by the pixel remainder.
        float baseline = getHeight() / 2F + scrollingOffset - (metrics.top + metrics.bottom) / 2F;
        int items = adapter.getItemsCount();
        // Two rows above and below, plus one more on each side, so rows sliding in during a drag
        // are drawn.
        for (int i = currentItem - VISIBLE_ITEMS / 2 - 1; i <= currentItem + VISIBLE_ITEMS / 2 + 1; i++) {
            // items == 0 skips every row, which also keeps the modulo below from dividing by zero.
            if (!cyclic && (i < 0 || i >= items) || items == 0) {
                continue;
            }
            paint.setColor(i == currentItem ? 0xff333333 : 0xff999999);
            // The double modulo handles negative indices in cyclic mode; for example, -1 with 7
            // items gives 6.
            String text = adapter.getItem((i % items + items) % items);
            if (i == currentItem && label != null) {
                text = text + label;
            }
            canvas.drawText(text, getWidth() / 2F, baseline + (i - currentItem) * step, paint);
        }
    }
}
