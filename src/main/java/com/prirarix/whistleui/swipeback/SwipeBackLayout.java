/*
 * Turns a rightward drag that starts near the left edge into a horizontal shift of contentView. On
 * release it either asks the Activity to close or animates the content back to 0. Both touch entry
 * points go through handleSwipe, which keeps downX, downY and dragging across one gesture. A drag
 * can only finish if contentView is set and activity is set to an Activity implementing
 * SwipeBackCallback.
 */
package com.prirarix.whistleui.swipeback;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.List;

/**
 * 右滑关闭的容器：从左边缘向右拖动内容，超过三分之一宽度松手即关闭Activity，否则回弹。
 */
public class SwipeBackLayout extends FrameLayout {
    public List<SwipeListener> listeners;
    public Activity activity;
    public View contentView;
    public boolean swipeEnabled = true;
    private final int edgeSize;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The edge strip is 20dp wide, so at density 3 only touches that start within 60px of the
        // left side can begin a swipe.
        edgeSize = (int) (20 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return handleSwipe(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Also claims the gesture when it began in the edge strip, so the layout keeps getting
        // MOVE events even if no child took the DOWN.
        return handleSwipe(ev) || (swipeEnabled && downX < edgeSize) || super.onTouchEvent(ev);
    }

    private boolean handleSwipe(MotionEvent ev) {
        if (!swipeEnabled || contentView == null) {
            return false;
        }
        // dx is worked out before ACTION_DOWN resets downX, so it only means something for MOVE,
        // UP and CANCEL.
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag starts only if it began at the edge, has passed the touch slop, and is
                // more horizontal than vertical; for example, dx 30, dy 10 and slop 24 start it,
                // while dx 30 and dy 40 do not.
                if (!dragging && downX < edgeSize && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    if (listeners != null) {
                        for (SwipeListener listener : listeners) {
                            listener.onSwipeStart();
                        }
                    }
                }
                if (dragging) {
                    contentView.setTranslationX(Math.max(0, dx));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // More than a third of the width closes the page; on a 1080px-wide layout the
                    // threshold is 360px.
                    if (contentView.getTranslationX() > getWidth() / 3f) {
                        ((SwipeBackCallback) activity).finishUnlessSwipeBack();
                    }
                    // If the Activity declined to finish, the content slides back to its resting
                    // position.
                    if (!activity.isFinishing()) {
                        contentView.animate().translationX(0);
                    }
                    return true;
                }
                break;
            default:
        }
        return dragging;
    }

    public interface SwipeListener {
        void onSwipeStart();
    }
}
