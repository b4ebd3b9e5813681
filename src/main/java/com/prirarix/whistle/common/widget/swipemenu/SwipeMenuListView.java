/*
 * ListView whose rows slide left to reveal a menu. On touch-down it finds the row under the finger
 * and closes any other open menu. Once the movement is clearly horizontal, it takes over the
 * gesture and drags that row's offset with the finger. On release it snaps the menu fully open or
 * shut. The down position, touchedLayout and swiping carry state across the events of one gesture,
 * while openedLayout remembers the open row between gestures.
 */
package com.prirarix.whistle.common.widget.swipemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;

import com.prirarix.whistle.common.widget.PinnedSectionListView;

/**
 * 行可以向左滑出菜单的ListView：设置{@link SwipeMenuCreator}后每一行都带菜单，
 * 点击菜单按钮回调{@link OnMenuItemClickListener}，回调返回false时菜单收起。
 */
public class SwipeMenuListView extends PinnedSectionListView {

    public interface OnMenuItemClickListener {
        /** @param position 行在使用者Adapter中的位置 */
        boolean onMenuItemClick(int position, SwipeMenuItem item);
    }

    SwipeMenuCreator menuCreator;
    /** 使用者的Adapter（未包装） */
    private ListAdapter userAdapter;
    private OnMenuItemClickListener menuItemClickListener;
    /** 正被滑动的行、菜单已打开的行 */
    private SwipeMenuLayout touchedLayout;
    private SwipeMenuLayout openedLayout;
    private float downX;
    private float downY;
    private int downOffset;
    private boolean swiping;
    /**
     * Minimum finger travel, in pixels, before a move counts as a swipe.
     */
    private final int touchSlop;

    public SwipeMenuListView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** 设置菜单；已设置的Adapter随之包装，使每一行带菜单 */
    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
        // Setting the stored adapter again makes the wrap happen whichever of the two setters is
        // called first.
        if (userAdapter != null) {
            setAdapter(userAdapter);
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        userAdapter = adapter;
        // The unwrapped adapter is kept so that setting it again never wraps a wrapper. With no
        // creator, the adapter is passed through unchanged.
        super.setAdapter(menuCreator != null && adapter != null ? new SwipeMenuAdapter(adapter, this) : adapter);
    }

    void onMenuItemClick(SwipeMenuLayout layout, SwipeMenuItem item) {
        // A listener that returns true keeps the menu open. A false return, or no listener, closes
        // the menu.
        if (menuItemClickListener == null || !menuItemClickListener.onMenuItemClick(layout.position, item)) {
            layout.setOffset(0);
            if (openedLayout == layout) {
                openedLayout = null;
            }
        }
    }

    /** 收起position行（只会有一行）打开着的菜单 */
    public void closeMenu(int position) {
        // Collapses whichever row is recorded as open.
        if (openedLayout != null) {
            openedLayout.setOffset(0);
            openedLayout = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (menuCreator == null) {
            return super.onInterceptTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            touchedLayout = null;
            int position = pointToPosition((int) downX, (int) downY);
            View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
            if (child instanceof SwipeMenuLayout) {
                touchedLayout = (SwipeMenuLayout) child;
                downOffset = touchedLayout.offset;
            }
            // A touch outside the open row closes its menu and intercepts the event, so the
            // touched child does not receive it.
            if (openedLayout != null && openedLayout != touchedLayout) {
                openedLayout.setOffset(0);
                openedLayout = null;
                return true;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && isHorizontalSwipe(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean isHorizontalSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        // This requires a touched row, more than touchSlop of horizontal travel, and more
        // horizontal than vertical travel.
        return touchedLayout != null && dx > touchSlop && dx > Math.abs(ev.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A touch that did not start on a menu row is handled like a plain list.
        if (menuCreator == null || touchedLayout == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (!swiping && isHorizontalSwipe(ev)) {
                    swiping = true;
                    // A synthetic cancel lets the ListView drop its press and scroll tracking
                    // before the row takes over.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    // Dragging left grows the offset from where it started. From 0, moving the
                    // finger from 500 to 380 gives 120. From an open 200 menu, dragging right by
                    // 150 gives 50.
                    touchedLayout.setOffset(downOffset + (int) (downX - ev.getX()));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // The menu snaps past its midpoint. With a 200 px menu, an offset of 120 opens
                    // it fully and records it as the open row, while 80 closes it.
                    boolean open = touchedLayout.offset > touchedLayout.getMenuWidth() / 2;
                    touchedLayout.setOffset(open ? touchedLayout.getMenuWidth() : 0);
                    openedLayout = open ? touchedLayout : null;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
