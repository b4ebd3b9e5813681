/*
 * Wraps another adapter and lays out header views, then the inner rows, then footer views. The
 * view type keys tell the three apart.
 */
package com.prirarix.whistle.common.utils.recycler.wrapper;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.prirarix.whistle.common.utils.recycler.ItemViewHolder;

/**
 * 给 RecyclerView 适配器加上头部与尾部视图；键是视图类型（头部从 100000 起，尾部从 200000 起）
 */
public class HeaderFooterWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final SparseArray<View> headerViews = new SparseArray<View>();
    public final SparseArray<View> footerViews = new SparseArray<View>();
    private final RecyclerView.Adapter inner;

    public HeaderFooterWrapper(RecyclerView.Adapter inner) {
        this.inner = inner;
    }

    public void addHeaderView(View view) {
        // Keys count up from 100000 by header number, so a second header gets 100001; SparseArray
        // keeps them in key order.
        headerViews.put(headerViews.size() + 100000, view);
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + inner.getItemCount() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerViews.size()) {
            return headerViews.keyAt(position);
        }
        // With 2 headers, 5 inner rows and 1 footer: position 4 gives -3, so it takes the inner
        // type of row 2; position 7 gives 0, the first footer.
        int footer = position - headerViews.size() - inner.getItemCount();
        return footer >= 0 ? footerViews.keyAt(footer) : inner.getItemViewType(position - headerViews.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header keys are tried first, then footer keys. Inner view types must not reuse these
        // keys, or an inner row would get a header view.
        View view = headerViews.get(viewType, footerViews.get(viewType));
        return view != null ? new ItemViewHolder(view) : inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int index = position - headerViews.size();
        // Headers and footers are left as they are; only inner positions, shifted back by the
        // header count, reach the inner adapter.
        if (index >= 0 && index < inner.getItemCount()) {
            inner.onBindViewHolder(holder, index);
        }
    }
}
