package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base list adapter that keeps a context, an inflater built from that context and the backing
 * list. The list is stored as given and must not be null. Count and items come straight from the
 * list, and each item's id is its position. Subclasses supply getView.
 */
public abstract class ContextListAdapter<T> extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;
    public List<T> items;

    public ContextListAdapter(Context ctx, List<T> files) {
        this.context = ctx;
        this.items = files;
        this.inflater = LayoutInflater.from(ctx);
    }

    public int getCount() {
        return this.items.size();
    }

    public T getItem(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }
}
