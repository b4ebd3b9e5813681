/*
 * ListView that keeps a copy of the current section's header row drawn at its top. The
 * constructors install PinnedSectionScrollListener through super.setOnScrollListener, and the
 * overridden setOnScrollListener only stores the caller's listener in delegateScrollListener. The
 * pinned view is made by asking the adapter for the section row's view, measured to the list's
 * inner width and drawn after the rows in dispatchDraw, shifted by translateY so the next section
 * header can push it up. setAdapter moves the data observer, clears the shadow and posts a refresh
 * task.
 */
package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * 分组标题固定在顶部的ListView：Adapter实现{@link PinnedSectionListAdapter}时，
 * 当前分组的标题视图（影子）绘制在列表顶部。
 */
public class PinnedSectionListView extends ListView {

    /** 声明哪些视图类型是要固定的分组标题 */
    public interface PinnedSectionListAdapter extends ListAdapter {
        /**
         * Takes a row's view type; true marks rows of that type as section headers.
         */
        boolean isItemViewTypePinned(int viewType);
    }

    /** 使用者自己的滚动监听 */
    AbsListView.OnScrollListener delegateScrollListener;
    /** 当前固定的分组标题视图 */
    View pinnedView;
    /**
     * Adapter position that pinnedView was built from, or -1 when nothing is pinned.
     */
    int pinnedPosition = -1;
    /**
     * Vertical shift of the pinned view, zero or negative; negative while the next header pushes
     * it up.
     */
    int translateY;

    private final PinnedSectionDataObserver dataObserver = new PinnedSectionDataObserver(this);

    public PinnedSectionListView(Context context) {
        super(context);
        // The call goes to super directly, so the override below does not store the internal
        // listener as the delegate.
        super.setOnScrollListener(new PinnedSectionScrollListener(this));
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(new PinnedSectionScrollListener(this));
    }

    public static boolean isPinnedViewType(ListAdapter adapter, int viewType) {
        // Unwraps wrapper adapters, such as the one a ListView adds for header or footer views,
        // until it reaches one that implements the interface.
        while (adapter instanceof WrapperListAdapter && !(adapter instanceof PinnedSectionListAdapter)) {
            adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
        }
        // Negative view types, such as AdapterView.ITEM_VIEW_TYPE_IGNORE, are never pinned.
        return adapter instanceof PinnedSectionListAdapter && viewType >= 0
                && ((PinnedSectionListAdapter) adapter).isItemViewTypePinned(viewType);
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        // Stores the caller's listener instead of replacing the internal one.
        delegateScrollListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        ListAdapter old = getAdapter();
        if (old != null) {
            old.unregisterDataSetObserver(dataObserver);
        }
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        // The old pinned view came from the previous adapter, so it is dropped before switching.
        clearPinnedShadow();
        super.setAdapter(adapter);
        // Posted rather than done here: right after setAdapter the list has no child views yet,
        // and refreshPinnedShadow would find none.
        post(new PinnedSectionRefreshTask(this));
    }

    /** 数据变化后重新计算固定的标题 */
    void refreshPinnedShadow() {
        clearPinnedShadow();
        ListAdapter adapter = getAdapter();
        // Needs rows on screen, because the push-up offset is read from the visible child views.
        if (adapter != null && adapter.getCount() > 0 && getChildCount() > 0) {
            int first = getFirstVisiblePosition();
            int section = findSectionPosition(first);
            if (section > -1) {
                // The visible row count is last minus first plus one, e.g. rows 10 to 17 give 8.
                showPinnedShadow(section, first, getLastVisiblePosition() - first + 1);
            }
        }
    }

    void clearPinnedShadow() {
        pinnedView = null;
        pinnedPosition = -1;
        translateY = 0;
        invalidate();
    }

    /** 把position处的分组标题作为影子固定在顶部，下一个分组标题顶上来时把它推出 */
    void showPinnedShadow(int sectionPosition, int firstVisibleItem, int visibleItemCount) {
        ListAdapter adapter = getAdapter();
        if (adapter == null || sectionPosition >= adapter.getCount()) {
            return;
        }
        // The section view is built again only when the section changes or after a clear; while
        // scrolling within one section the cached view is reused.
        if (pinnedPosition != sectionPosition || pinnedView == null) {
            // Passing no convertView makes the adapter create a fresh view that is not one of the
            // list's rows.
            View view = adapter.getView(sectionPosition, null, this);
            // Width fixed to the list width inside its padding and height unconstrained, so the
            // copy matches a full-width row.
            int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            view.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            pinnedView = view;
            pinnedPosition = sectionPosition;
        }
        translateY = 0;
        // Scans the visible rows after the first for the next section header; only the first one
        // found affects the shift.
        for (int i = firstVisibleItem + 1; i < firstVisibleItem + visibleItemCount && i < adapter.getCount(); i++) {
            if (isPinnedViewType(adapter, adapter.getItemViewType(i))) {
                // Children start at the first visible row, so the child index is the position
                // minus firstVisibleItem.
                View next = getChildAt(i - firstVisibleItem);
                int bottom = pinnedView.getHeight() + getPaddingTop();
                if (next != null && next.getTop() < bottom) {
                    // The shadow moves up by the overlap: next header top 40, pinned height 60 and
                    // top padding 0 give translateY -20.
                    translateY = next.getTop() - bottom;
                }
                break;
            }
        }
        invalidate();
    }

    /** 向前查找position所在分组的标题位置，没有则返回-1 */
    int findSectionPosition(int position) {
        ListAdapter adapter = getAdapter();
        if (adapter == null || position >= adapter.getCount()) {
            return -1;
        }
        // Walks back from position to 0, so rows above the first section header have no section
        // and give -1.
        for (int i = position; i >= 0; i--) {
            if (isPinnedViewType(adapter, adapter.getItemViewType(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pinnedView != null) {
            int save = canvas.save();
            // Moves into the list's padding and applies the push-up shift, then restores the
            // canvas so drawing after this is unaffected.
            canvas.translate(getPaddingLeft(), getPaddingTop() + translateY);
            pinnedView.draw(canvas);
            canvas.restoreToCount(save);
        }
    }
}
