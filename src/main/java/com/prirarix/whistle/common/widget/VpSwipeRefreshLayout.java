/*
 * A swipe-to-refresh layout that stops intercepting a gesture once it turns mainly horizontal
 * beyond the touch slop, handing that gesture to its children; other gestures go to the normal
 * refresh handling.
 */
package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class VpSwipeRefreshLayout extends SwipeRefreshLayout {
  private final int touchSlop;
  private float downX;
  private float downY;
  private boolean dragging;

  public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    ViewConfiguration conf = ViewConfiguration.get(context);
    touchSlop = conf.getScaledTouchSlop();
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // ACTION_DOWN falls through to clear dragging, so each new gesture starts from a fresh origin
    // with the flag reset.
    switch (ev.getAction()) {
    case MotionEvent.ACTION_DOWN:
      downY = ev.getY();
      downX = ev.getX();
    case MotionEvent.ACTION_UP:
    case MotionEvent.ACTION_CANCEL:
      dragging = false;
      break;
    case MotionEvent.ACTION_MOVE:
      // Once a gesture is judged horizontal it stays uncaptured until up or cancel; e.g. slop 16
      // with a move of 20 across and 5 down sets dragging.
      if (dragging) {
        return false;
      }

      float y = ev.getY();
      float curX = ev.getX();
      float diffX = Math.abs(curX - downX);
      float diffY = Math.abs(y - downY);
      // a mainly horizontal drag is left to the child (e.g. a ViewPager)
      if (diffX > touchSlop && diffX > diffY) {
        dragging = true;
        return false;
      }
    }
    return super.onInterceptTouchEvent(ev);
  }
}
