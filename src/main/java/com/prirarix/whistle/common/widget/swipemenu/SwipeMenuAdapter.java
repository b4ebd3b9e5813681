/*
 * Wraps the caller's ListAdapter so that each row handed to the list is a SwipeMenuLayout holding
 * the caller's row view plus its menu. Every other adapter call is forwarded unchanged, so counts,
 * ids, view types and observers all come from the wrapped adapter.
 */
package com.prirarix.whistle.common.widget.swipemenu;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * 把使用者的Adapter的每一行包进{@link SwipeMenuLayout}
 */
final class SwipeMenuAdapter implements WrapperListAdapter {
    final ListAdapter adapter;
    final SwipeMenuListView listView;

    SwipeMenuAdapter(ListAdapter adapter, SwipeMenuListView listView) {
        this.adapter = adapter;
        this.listView = listView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SwipeMenuLayout layout = convertView instanceof SwipeMenuLayout ? (SwipeMenuLayout) convertView : null;
        // A recycled layout hands its inner content view back to the caller's adapter for reuse.
        View content = adapter.getView(position, layout == null ? null : layout.contentView, parent);
        // When nothing was recycled, or the caller returned a different view, a new menu is filled
        // through the list's creator and a new layout is built around the view.
        if (layout == null || layout.contentView != content) {
            SwipeMenu menu = new SwipeMenu(parent.getContext());
            listView.menuCreator.create(menu);
            layout = new SwipeMenuLayout(content, menu, listView);
        }
        // The position is refreshed and the menu closed on every bind, so a recycled row never
        // shows the menu of the row it last held.
        layout.position = position;
        layout.setOffset(0);
        return layout;
    }

    @Override public ListAdapter getWrappedAdapter() { return adapter; }
    @Override public boolean areAllItemsEnabled() { return adapter.areAllItemsEnabled(); }
    @Override public boolean isEnabled(int position) { return adapter.isEnabled(position); }
    @Override public void registerDataSetObserver(DataSetObserver observer) { adapter.registerDataSetObserver(observer); }
    @Override public void unregisterDataSetObserver(DataSetObserver observer) { adapter.unregisterDataSetObserver(observer); }
    @Override public int getCount() { return adapter.getCount(); }
    @Override public Object getItem(int position) { return adapter.getItem(position); }
    @Override public long getItemId(int position) { return adapter.getItemId(position); }
    @Override public boolean hasStableIds() { return adapter.hasStableIds(); }
    @Override public int getItemViewType(int position) { return adapter.getItemViewType(position); }
    @Override public int getViewTypeCount() { return adapter.getViewTypeCount(); }
    @Override public boolean isEmpty() { return adapter.isEmpty(); }
}
