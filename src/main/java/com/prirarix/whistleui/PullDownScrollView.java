/*
 * ScrollView that lets its first child be dragged down past the top or bottom edge and springs it
 * back on release. At an edge, the first move only records the child's original bounds. Later
 * moves shift the child by a third of the finger's downward travel. On ACTION_UP, a 200 ms
 * translate animation returns the child while its layout is reset to the saved bounds.
 */
package com.prirarix.whistleui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class PullDownScrollView extends ScrollView {

    private View contentView;
    private float lastY;
    private Rect originalRect = new Rect();

    public PullDownScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Only the first child is tracked; with no children, onTouchEvent falls through to plain
        // ScrollView behaviour.
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (contentView == null) {
            return super.onTouchEvent(ev);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // 手指离开后恢复原位
                boolean animation = !originalRect.isEmpty();
                if (animation) {
                    // The animation starts from the child's current displacement and ends at 0,
                    // while the layout below snaps back at once.
                    TranslateAnimation ta = new TranslateAnimation(0.0f, 0.0f, contentView.getTop() - originalRect.top, 0.0f);
                    ta.setDuration(200);
                    contentView.startAnimation(ta);
                    contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
                    originalRect.setEmpty();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float y = ev.getY();
                // An upward move skips the pull logic and does not update lastY, so the next
                // downward move is measured from the last recorded point.
                if (y < lastY) {
                    break;
                }
                // lastY - y is zero or negative here; with lastY 100 and y 131, offsetY is -31 / 3
                // = -10, and subtracting it moves the child 10 px down.
                int offsetY = (int) (lastY - y);
                offsetY = offsetY / 3;
                lastY = y;
                int height = contentView.getMeasuredHeight();
                int height2 = getHeight();
                // scrollY is the largest possible scroll offset, so the test below is true at both
                // the top and the bottom.
                int scrollY = height - height2;
                int scrollScrollY = getScrollY();

                if (scrollScrollY == 0 || scrollScrollY == scrollY) {//滚动到顶部、底部
                    // The first move at an edge only saves the bounds, and shifting starts with
                    // the next move.
                    if (originalRect.isEmpty()) {
                        originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
                        return super.onTouchEvent(ev);
                    }
                    contentView.layout(contentView.getLeft(), contentView.getTop() - offsetY,
                            contentView.getRight(), contentView.getBottom() - offsetY);
                }
                break;
            default:
        }
        return super.onTouchEvent(ev);
    }
}
