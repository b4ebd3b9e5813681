/*
 * Drag callback for reordering a RecyclerView. Each move onto a target row is forwarded to
 * OnItemMoveListener as adapter positions, and the listener's boolean becomes the move's result.
 */
package com.prirarix.whistle.common.utils.recycler;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.a.b;

/**
 * 拖动排序：拖到目标位置时交给 OnItemMoveListener 移动数据
 */
public class ItemDragCallback extends b.Callback {

    public interface OnItemMoveListener {
        boolean onItemMove(int fromPosition, int toPosition);
    }

    private final OnItemMoveListener listener;

    public ItemDragCallback(OnItemMoveListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder dragged, RecyclerView.ViewHolder target) {
        // Both adapter positions are read at the moment of the move.
        return listener.onItemMove(dragged.getAdapterPosition(), target.getAdapterPosition());
    }
}
