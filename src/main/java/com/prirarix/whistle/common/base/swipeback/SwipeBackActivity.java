/*
 * Activity base that wraps the window content in a SwipeBackLayout so the page can be dragged
 * away. onCreate makes the window background transparent, inflates the swipe layout into a
 * SwipeBackHelper and registers a TranslucentConverter as a swipe listener. onPostCreate runs
 * after the content view exists; it moves the decor view's first child into that layout and puts
 * the layout into the decor view. findViewById falls back to the swipe layout, and
 * finishUnlessSwipeBack finishes only while swipe-back is disabled.
 */
package com.prirarix.whistle.common.base.swipeback;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.IphoneTitleBarActivity;
import com.prirarix.whistleui.StatusBarView;
import com.prirarix.whistleui.swipeback.SwipeBackCallback;
import com.prirarix.whistleui.swipeback.SwipeBackLayout;

import java.util.ArrayList;

/**
 * 支持右滑动关闭效果的Activity
 */
public class SwipeBackActivity<V extends SwipeBackView, T extends SwipeBackFragment<V>>
        extends IphoneTitleBarActivity<V, T> implements SwipeBackCallback, SwipeBackView {

    public SwipeBackHelper swipeHelper;

    /**
     * Defaults to false, so a subclass must override it to enable swipe dismissal;
     * finishUnlessSwipeBack depends on this value.
     */
    protected boolean isSwipeBackEnabled() {
        return false;
    }

	@Override
	public final void finishUnlessSwipeBack() {
		if (!isSwipeBackEnabled()) {
			finish();
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeHelper = new SwipeBackHelper(this);
        SwipeBackHelper helper = swipeHelper;
        // The window and decor view get no opaque background so the activity below can show while
        // the page is dragged; onPostCreate reapplies the theme background to the moved content
        // only.
        helper.activity.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        helper.activity.getWindow().getDecorView().setBackgroundDrawable(null);
        helper.swipeLayout = (SwipeBackLayout) LayoutInflater.from(helper.activity)
                .inflate(R.layout.swipeback_layout, null);
        SwipeBackLayout layout = helper.swipeLayout;
        TranslucentConverter converter = new TranslucentConverter(helper);
        // The listener list can be null on a freshly inflated layout, so it is created before the
        // converter is added.
        if (layout.listeners == null) {
            layout.listeners = new ArrayList<>();
        }
        layout.listeners.add(converter);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Runs after onCreate, where setContentView has already filled the decor view's first
        // child with the content.
        super.onPostCreate(savedInstanceState);
        SwipeBackHelper helper = swipeHelper;
        SwipeBackLayout layout = helper.swipeLayout;
        Activity activity = helper.activity;
        layout.activity = activity;
        // Reads the theme's windowBackground resource id, defaulting to 0;
        // setBackgroundResource(0) then leaves the moved content without a background.
        TypedArray array = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int background = array.getResourceId(0, 0);
        array.recycle();
        // 把 DecorView 的内容移入滑动布局，再把状态栏视图放回最上层
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        ViewGroup decorChild = (ViewGroup) decorView.getChildAt(0);
        decorChild.setBackgroundResource(background);
        // The child has to leave its current parent first, or addView to the swipe layout throws
        // IllegalStateException.
        decorView.removeView(decorChild);
        layout.addView(decorChild);
        layout.contentView = decorChild;
        decorView.addView(layout);
        // Removing and re-adding the status bar view makes it the decor view's last child, so it
        // draws above the swipe layout.
        View statusBar = decorView.findViewWithTag(StatusBarView.TAG);
        if (statusBar != null && statusBar instanceof StatusBarView) {
            decorView.removeView(statusBar);
            decorView.addView(statusBar);
        }
    }

    @Override
    public View findViewById(int id) {
        // Falls back to the swipe layout for ids not found through the window, and checks for null
        // so calls made before onCreate sets swipeHelper still work.
        View v = super.findViewById(id);
        if (v == null && swipeHelper != null && swipeHelper.swipeLayout != null)
            return swipeHelper.swipeLayout.findViewById(id);
        return v;
    }
}
