/*
 * A generic adapter over a list that inflates one layout per row and lets a subclass fill it.
 * getView inflates only when no recycled row is given and attaches a ViewHolder as the tag. It
 * then calls bindView with the position, the row and its holder for every row.
 */
package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 单一布局的列表Adapter：子类在{@link #bindView}里通过{@link ViewHolder}取子视图填数据
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    /** 缓存一行里按id找到的子视图 */
    public static final class ViewHolder {
        private final View itemView;
        private final SparseArray<View> views = new SparseArray<View>();

        ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /**
         * Each id is looked up once per row and the result cached. An id that is not found returns
         * null and is searched again on each call, because a cached null reads as not cached.
         */
        public View getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return view;
        }

        public TextView getTextView(int id) {
            // The cast is unchecked, so an id that belongs to a non-TextView throws
            // ClassCastException.
            return (TextView) getView(id);
        }
    }

    protected final Context context;
    protected final List<T> list;
    private final int layoutRes;

    public BaseListAdapter(Context context, List<T> list, int layoutRes) {
        this.context = context;
        this.list = list;
        this.layoutRes = layoutRes;
    }

    public abstract void bindView(int position, View view, ViewHolder holder);

    @Override
    public int getCount() {
        // A null list shows as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its holder tag. The cast below relies on every row having been
        // created in this branch.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        bindView(position, convertView, (ViewHolder) convertView.getTag());
        return convertView;
    }
}
