/*
 * ListView that draws an extra header view above its rows; the header is not added as a child, so
 * the list measures, lays out and draws it itself. After every layout, updatePinnedHeader asks the
 * adapter for the first visible row's state: 0 hides the header, any other value shows it, and 2
 * also moves it up while the first row's bottom is above the header's height. The header is drawn
 * in dispatchDraw after the rows, so it covers them.
 */
package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组标题固定在顶部的ListView：标题视图{@link #headerView}由使用者设置，
 * Adapter按{@link PinnedHeaderAdapter}决定标题隐藏、显示或被下一个分组顶起
 */
public class PinnedHeaderListView extends ListView {

    public interface PinnedHeaderAdapter {
        /** 0 隐藏，1 显示，2 被下一个分组顶起 */
        int getPinnedHeaderState(int position);

        void configurePinnedHeader(View header, int position);
    }

    public View headerView;
    private boolean headerVisible;
    private int headerTop;

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // Because the header is not a child, it is measured here; otherwise its measured size
            // would stay zero.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
            updatePinnedHeader(getFirstVisiblePosition());
        }
    }

    /** 按第一个可见行更新固定标题 */
    public void updatePinnedHeader(int position) {
        ListAdapter adapter = getAdapter();
        if (headerView == null || !(adapter instanceof PinnedHeaderAdapter)) {
            return;
        }
        PinnedHeaderAdapter pinnedAdapter = (PinnedHeaderAdapter) adapter;
        int state = pinnedAdapter.getPinnedHeaderState(position);
        // Any value other than 0 shows the header, not just 1 and 2.
        headerVisible = state != 0;
        headerTop = 0;
        if (state == 2 && getChildCount() > 0) {
            int bottom = getChildAt(0).getBottom();
            int height = headerView.getHeight();
            // With state 2, a first row ending at 30 and a 50 px header give a header top of -20,
            // so the header slides up as the section ends; otherwise it stays at 0.
            headerTop = bottom < height ? bottom - height : 0;
        }
        if (headerVisible) {
            pinnedAdapter.configurePinnedHeader(headerView, position);
            headerView.layout(0, headerTop, headerView.getMeasuredWidth(), headerTop + headerView.getMeasuredHeight());
        }
        // Invalidates even when hidden, so a header that was shown before is removed from the
        // screen.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible && headerView != null) {
            drawChild(canvas, headerView, getDrawingTime());
        }
    }
}
