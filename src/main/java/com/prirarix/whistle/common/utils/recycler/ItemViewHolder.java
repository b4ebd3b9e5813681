/*
 * RecyclerView view holder that looks up each child view by id once and keeps it in a SparseArray.
 * Setters for text, visibility, selection, images and clicks all use that cache. cardMode picks
 * the image options that setImageUrl uses.
 */
package com.prirarix.whistle.common.utils.recycler;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;

/**
 * RecyclerView 列表项：按 id 缓存子视图
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<View>();
    /** 卡片图标用卡片的默认图 */
    public boolean cardMode;

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        View view = views.get(id);
        // On a miss, the id is looked up in the row view and cached; a null result is stored too
        // but still misses next time.
        if (view == null) {
            view = a.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public void setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
    }

    public void setVisible(int id, boolean visible) {
        // GONE rather than INVISIBLE, so a hidden view also gives up its space.
        getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setSelected(int id, boolean selected) {
        getView(id).setSelected(selected);
    }

    public void setImageUrl(int id, String url) {
        ImageLoaderUtils.displayImage((ImageView) getView(id), url,
                cardMode ? ImageLoaderUtils.cardImageOptions : ImageLoaderUtils.appDefaultHeadOptions);
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
    }
}
