/*
 * A text wheel drawn straight onto the canvas. ACTION_MOVE adds the finger delta to moveLength and
 * moves currentItem by one for every half item height passed. Lifting the finger starts a timer
 * task that posts a message to PickerScrollHandler every 10 ms; that handler shares moveLength
 * with this view. onDraw shrinks and fades each nearby item by its distance from the center.
 */
package com.prirarix.whistle.common.widget.timeselector;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 上下滑动选择一项文字的滚轮：选中项居中放大，松手后滚回最近的一项并回调{@link OnSelectListener}
 */
public class PickerView extends View {

    public interface OnSelectListener {
        void onSelect(String text);
    }

    /**
     * May be null, in which case performSelect reports nothing.
     */
    public OnSelectListener listener;
    /** 当前的手指拖动偏移（像素），滚回时由{@link PickerScrollHandler}每次向0靠近 */
    float moveLength;
    /**
     * The snap-back task now running. ACTION_DOWN cancels it so that a new drag does not compete
     * with a pending scroll.
     */
    TimerTask scrollTask;

    private List<String> items = new ArrayList<String>();
    private int currentItem;
    private float lastY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Timer timer = new Timer(true);
    private final PickerScrollHandler scrollHandler = new PickerScrollHandler(this);

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setItems(List<String> items) {
        this.items = items;
        // Clamps the old index into the new list. For an empty list, min gives -1 and max raises
        // it to 0.
        currentItem = Math.max(0, Math.min(currentItem, items.size() - 1));
        invalidate();
    }

    public void setCurrentItem(int index) {
        if (index >= 0 && index < items.size()) {
            currentItem = index;
            invalidate();
        }
    }

    private float itemHeight() {
        // One fifth of the height, so five rows fit. The floor of 1 prevents a zero step before
        // layout, when the height is 0.
        return Math.max(1, getHeight() / 5F);
    }

    /** 滚动结束，回调当前选中项 */
    void performSelect() {
        // Skips an empty list, where index 0 would be out of bounds.
        if (listener != null && !items.isEmpty()) {
            listener.onSelect(items.get(currentItem));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                }
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive value means the finger moved down, which moves toward earlier items.
                moveLength += event.getY() - lastY;
                lastY = event.getY();
                float step = itemHeight();
                // Each half step crossed moves one item and pulls the offset back by a full step.
                // For example, step 60 and moveLength 35 give currentItem minus 1 and moveLength
                // -25. At either end of the list the offset is left as it is.
                while (moveLength > step / 2 && currentItem > 0) {
                    currentItem--;
                    moveLength -= step;
                }
                while (moveLength < -step / 2 && currentItem < items.size() - 1) {
                    currentItem++;
                    moveLength += step;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A fresh task is needed each time, because Timer refuses to schedule a TimerTask
                // that was already scheduled or cancelled.
                scrollTask = new TimerTask() {
                    @Override
                    public void run() {
                        // The timer thread only posts a message; the handler does the stepping.
                        scrollHandler.sendEmptyMessage(0);
                    }
                };
                timer.schedule(scrollTask, 0, 10);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float step = itemHeight();
        float centerY = getHeight() / 2F;
        // Draws the current item and up to three neighbours on each side, limited to the list
        // bounds. With an empty list the loop runs from 0 to -1 and draws nothing.
        for (int i = Math.max(0, currentItem - 3); i <= Math.min(items.size() - 1, currentItem + 3); i++) {
            float offset = (i - currentItem) * step + moveLength;
            // scale is 1 at the center and 0 at half the height away. For example, height 300,
            // step 60 and a neighbour offset of 60 give scale 0.6, text size 34.8 and alpha 185.
            float scale = Math.max(0F, 1F - Math.abs(offset) / (getHeight() / 2F));
            paint.setTextSize(step * (0.4F + 0.3F * scale));
            paint.setColor(i == currentItem ? 0xff333333 : 0xff999999);
            // Must come after setColor, because setColor also sets alpha to the color's own 0xff.
            paint.setAlpha((int) (80 + 175 * scale));
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // Subtracting half of top plus bottom centers the glyphs on centerY plus offset,
            // instead of using that point as the baseline.
            canvas.drawText(items.get(i), getWidth() / 2F, centerY + offset - (metrics.top + metrics.bottom) / 2F, paint);
        }
    }
}
