/*
 * Hook that SwipeBackLayout casts its Activity to and calls once a drag passes the close point.
 */
package com.prirarix.whistleui.swipeback;

/**
 * 由滑动返回的Activity实现：滑到位后关闭页面（页面可拦截）。
 */
public interface SwipeBackCallback {
    void finishUnlessSwipeBack();
}
