package com.prirarix.whistle.common.widget;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns gestures on HorizontalListView into list actions. Down and fling are handed to the view. A
 * scroll adds distanceX to nextX under the view's lock, the same lock the data observer takes, and
 * then requests a layout that applies the new offset. A confirmed single tap is tested against
 * each child in order. Only the first child that contains the tap is reported, to both the click
 * and the selection listeners. A tap outside every child reports nothing but is still consumed.
 */
final class HorizontalListGestureListener extends GestureDetector.SimpleOnGestureListener {
    final HorizontalListView listView;

    HorizontalListGestureListener(HorizontalListView view) {
        this.listView = view;
    }

    public final boolean onDown(MotionEvent e) {
        return this.listView.handleDown();
    }

    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return this.listView.handleFling(velocityX);
    }

    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        synchronized(this.listView) {
            this.listView.nextX += (int) distanceX;
        }

        this.listView.requestLayout();
        return true;
    }

    public final boolean onSingleTapConfirmed(MotionEvent e) {
        Rect viewRect = new Rect();
        int i = 0;
        while (i < this.listView.getChildCount()) {
            View child = this.listView.getChildAt(i);
            int l = child.getLeft();
            int r = child.getRight();
            viewRect.set(l, child.getTop(), r, child.getBottom());
            if (!viewRect.contains((int) e.getX(), (int) e.getY())) {
                i++;
                continue;
            }
            if (this.listView.onItemClickListener != null) {
                // The adapter position is leftViewIndex + 1 + i. Worked example: if leftViewIndex
                // is 2, the third child (i = 2) is position 5.
                this.listView.onItemClickListener.onItemClick(this.listView, child, (this.listView.leftViewIndex + 1) + i, this.listView.adapter.getItemId((this.listView.leftViewIndex + 1) + i));
            }
            if (this.listView.onItemSelectedListener != null) {
                this.listView.onItemSelectedListener.onItemSelected(this.listView, child, (this.listView.leftViewIndex + 1) + i, this.listView.adapter.getItemId((this.listView.leftViewIndex + 1) + i));
            }
            break;
        }
        return true;
    }
}
