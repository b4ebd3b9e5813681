/*
 * Generic RecyclerView adapter over a list owned by the caller. Layout choice and row binding go
 * to itemBinder, and an optional row click listener is attached on each bind. itemBinder must be
 * set before the RecyclerView creates or binds rows, since both paths call it without a null
 * check.
 */
package com.prirarix.whistle.common.utils.recycler.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirarix.whistle.common.utils.recycler.ItemViewHolder;

import java.util.List;

/**
 * RecyclerView 适配器：列表项的布局与绑定交给 ItemBinder
 */
public class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<ItemViewHolder> {

    public interface ItemBinder {
        void bind(ItemViewHolder holder, Object item, int position);

        int getLayoutId();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ItemViewHolder holder, int position);
    }

    protected final Context context;
    protected final List<T> datas;
    public ItemBinder itemBinder;
    private OnItemClickListener onItemClickListener;

    public CommonRecyclerAdapter(Context context, List<T> datas) {
        this.context = context;
        // The list is kept by reference, so the caller's changes show once the adapter is
        // notified.
        this.datas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored: every row uses the binder's one layout.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(itemBinder.getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        itemBinder.bind(holder, datas.get(position), position);
        if (onItemClickListener != null) {
            // A new listener is set on each bind and carries that bind's position. A listener set
            // later reaches rows only when they are rebound.
            holder.a.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(v, holder, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
