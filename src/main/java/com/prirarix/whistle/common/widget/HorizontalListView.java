/*
 * Horizontal AdapterView that creates views only for visible adapter positions and queues views
 * scrolled off either edge for reuse as convertView. Scrolling is kept as pixel offsets: nextX is
 * the requested offset, currentX the offset of the last layout pass, and maxX the largest allowed
 * offset once the last item's right edge is known. Each onLayout clamps nextX, removes children
 * that leave the view, fills gaps on both sides, and places children edge to edge from
 * displayOffset. A Scroller drives flings, and a layout runnable is posted while it runs. When
 * dataChanged is set, the next layout rebuilds all children at the old offset.
 */
package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 横向滚动的列表：只为可见的项建视图，滚出去的视图回收复用；支持拖动、甩动和点击
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    ListAdapter adapter;
    /** 第一个可见项的前一项 */
    int leftViewIndex = -1;
    /**
     * One past the last position that has a child view, so it is the next position to add on the
     * right.
     */
    private int rightViewIndex = 0;
    /**
     * Requested scroll offset in pixels, clamped to 0..maxX at the start of each layout pass.
     */
    int nextX;
    /**
     * Offset the last layout pass used; the difference from nextX gives that pass's pixel shift
     * dx.
     */
    private int currentX;
    /**
     * Stays at Integer.MAX_VALUE until the last item has been added, so scrolling to the right has
     * no limit until then.
     */
    private int maxX = Integer.MAX_VALUE;
    /**
     * Left coordinate of the first child relative to this view's left edge, zero or negative while
     * items are scrolled off the left.
     */
    private int displayOffset;
    boolean dataChanged;
    OnItemClickListener onItemClickListener;
    OnItemSelectedListener onItemSelectedListener;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final Queue<View> recycled = new LinkedList<View>();
    private final HorizontalListDataObserver dataObserver = new HorizontalListDataObserver(this);

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new HorizontalListGestureListener(this));
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Moves the observer from the old adapter to the new one, so only the current adapter's
        // changes reach this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        resetList();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /** 回到最左边并清空视图 */
    synchronized void resetList() {
        leftViewIndex = -1;
        rightViewIndex = 0;
        displayOffset = 0;
        currentX = 0;
        nextX = 0;
        // The last item's position is unknown again after a reset, so the right limit is lifted
        // until it is laid out.
        maxX = Integer.MAX_VALUE;
        removeAllViewsInLayout();
        requestLayout();
    }

    boolean handleDown() {
        // Stops a running fling so a new touch halts the scrolling at once.
        scroller.forceFinished(true);
        return true;
    }

    synchronized boolean handleFling(float velocityX) {
        // Velocity is negated because a finger moving left (negative velocity) must increase the
        // offset; the fling is bounded to 0..maxX horizontally and fixed vertically.
        scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
        requestLayout();
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A non-short-circuit OR, so the gesture detector sees every event even when a child has
        // already handled it.
        return super.dispatchTouchEvent(ev) | gestureDetector.onTouchEvent(ev);
    }

    private void addAndMeasure(View child, int index) {
        LayoutParams params = child.getLayoutParams();
        // Children without layout params get wrap-content width and full height; each is measured
        // with this view's size as an upper limit.
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, index, params, true);
        child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        // Rebuilds all children after a data change but restores the offset the user had scrolled
        // to.
        if (dataChanged) {
            int oldX = currentX;
            resetList();
            nextX = oldX;
            dataChanged = false;
        }
        // While a fling is running, the scroller's current position replaces any requested offset.
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        // Clamp, e.g. with maxX 500 a nextX of 620 becomes 500 and a negative one becomes 0.
        nextX = Math.max(0, Math.min(maxX, nextX));
        // Pixel shift for this pass: currentX 100 and nextX 130 give dx -30, moving every child 30
        // px left.
        int dx = currentX - nextX;
        // 移除滚出左右两边的视图
        while (getChildCount() > 0 && getChildAt(0).getRight() + dx <= 0) {
            View child = getChildAt(0);
            displayOffset += child.getMeasuredWidth();
            recycled.offer(child);
            removeViewInLayout(child);
            leftViewIndex++;
        }
        // Symmetric on the right: a child starting at or past the right edge after the shift is
        // recycled and its position becomes the next one to add.
        while (getChildCount() > 0 && getChildAt(getChildCount() - 1).getLeft() + dx >= getWidth()) {
            View child = getChildAt(getChildCount() - 1);
            recycled.offer(child);
            removeViewInLayout(child);
            rightViewIndex--;
        }
        // 补上左右两边露出的视图
        int rightEdge = getChildCount() > 0 ? getChildAt(getChildCount() - 1).getRight() : 0;
        while (rightEdge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
            View child = adapter.getView(rightViewIndex, recycled.poll(), this);
            addAndMeasure(child, -1);
            rightEdge += child.getMeasuredWidth();
            if (rightViewIndex == adapter.getCount() - 1) {
                // Offset at which the last item's right edge meets this view's right edge:
                // currentX 200, rightEdge 900 and width 720 give maxX 380.
                maxX = currentX + rightEdge - getWidth();
            }
            rightViewIndex++;
        }
        // Content narrower than the view gives a negative maxX; clamping to 0 leaves nothing to
        // scroll.
        if (maxX < 0) {
            maxX = 0;
        }
        int leftEdge = getChildCount() > 0 ? getChildAt(0).getLeft() : 0;
        // Adds views on the left while a gap would show, moving displayOffset left by each new
        // width so the new child ends where the old first child began.
        while (leftEdge + dx > 0 && leftViewIndex >= 0) {
            View child = adapter.getView(leftViewIndex, recycled.poll(), this);
            addAndMeasure(child, 0);
            leftEdge -= child.getMeasuredWidth();
            displayOffset -= child.getMeasuredWidth();
            leftViewIndex--;
        }
        // 按偏移排布
        displayOffset += dx;
        int x = displayOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            child.layout(x, 0, x + width, child.getMeasuredHeight());
            x += width;
        }
        // Records the offset just laid out, so the next pass measures its dx from here.
        currentX = nextX;
        // While the fling is unfinished, a HorizontalListLayoutRunnable is posted on each pass so
        // the scroll continues.
        if (!scroller.isFinished()) {
            post(new HorizontalListLayoutRunnable(this));
        }
    }
}
