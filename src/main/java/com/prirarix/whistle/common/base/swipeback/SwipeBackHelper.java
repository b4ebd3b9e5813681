/*
 * Holds the activity being swiped and its SwipeBackLayout, shared between SwipeBackActivity and
 * TranslucentConverter; swipeLayout is filled in during SwipeBackActivity.onCreate.
 */
package com.prirarix.whistle.common.base.swipeback;

import com.prirarix.whistleui.swipeback.SwipeBackLayout;

/**
 * 滑动返回的实现逻辑
 */
public final class SwipeBackHelper{
    /** 被右滑返回的Activity */
    SwipeBackActivity activity;
    /** 含有滑动返回的layout方便findViewById */
    public SwipeBackLayout swipeLayout;

    public SwipeBackHelper(SwipeBackActivity activity){
        this.activity = activity;
    }
}
