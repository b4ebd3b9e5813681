/*
 * Base class for single-layout RecyclerView lists. It installs an ItemBinder that reports the
 * fixed layout id and forwards each bind to convert, with the item cast to T.
 */
package com.prirarix.whistle.common.utils.recycler.base;

import android.content.Context;

import com.prirarix.whistle.common.utils.recycler.ItemViewHolder;

import java.util.List;

/**
 * 单一布局的 RecyclerView 适配器，子类在 convert 中填充列表项
 */
public abstract class CommonAdapter<T> extends CommonRecyclerAdapter<T> {

    public CommonAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        itemBinder = new ItemBinder() {
            @Override
            @SuppressWarnings("unchecked")
            public void bind(ItemViewHolder holder, Object item, int position) {
                // The cast is unchecked, so every item in datas must be a T.
                convert(holder, (T) item, position);
            }

            @Override
            public int getLayoutId() {
                return layoutId;
            }
        };
    }

    protected abstract void convert(ItemViewHolder holder, T item, int position);
}
