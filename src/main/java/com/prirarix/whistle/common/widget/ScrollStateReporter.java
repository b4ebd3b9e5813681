/*
 * Runnable that reports the idle scroll state to the owning list through AbsListView's non-public
 * reportScrollStateChange(int), which it looks up and makes accessible on every run.
 */
package com.prirarix.whistle.common.widget;

import android.widget.AbsListView;

import java.lang.reflect.Method;

/**
 * 通过反射调用 AbsListView 的 reportScrollStateChange，上报空闲滚动状态
 */
final class ScrollStateReporter implements Runnable {
    final AnanSimpleListView owner;
    final int state;

    ScrollStateReporter(AnanSimpleListView owner) {
        this.owner = owner;
        this.state = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    }

    @Override
    public final void run() {
        try {
            Method method = AbsListView.class.getDeclaredMethod("reportScrollStateChange",
                Integer.TYPE);
            method.setAccessible(true);
            // The call needs the owner to be an AbsListView instance. Any lookup, access or
            // invocation failure is printed and otherwise ignored.
            method.invoke(this.owner, this.state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
