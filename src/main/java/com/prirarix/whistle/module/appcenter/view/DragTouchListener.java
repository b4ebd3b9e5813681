/*
 * Starts a drag of its row when the drag handle is touched, working directly on the activity's
 * dragHelper fields. It starts only when the helper's l.c(p) check passes and the row's item view
 * is a direct child of the helper's p. Otherwise it logs an error.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.prirarix.whistle.common.utils.recycler.ItemViewHolder;

final class DragTouchListener implements View.OnTouchListener {
    final CardSortAdapter adapter;
    final ItemViewHolder holder;

    DragTouchListener(CardSortAdapter adapter, ItemViewHolder itemViewHolder) {
        this.adapter = adapter;
        this.holder = itemViewHolder;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        android.support.v7.widget.a.b startDrag = this.adapter.activity.dragHelper;
        if (startDrag.l.c(startDrag.p)) {
            if (this.holder.a.getParent() == startDrag.p) {
                startDrag.a();
                startDrag.h_3 = 0.0f;
                startDrag.g = 0.0f;
                startDrag.a(this.holder, 2);
            } else {
                Log.e("ItemTouchHelper", "Start drag has been called with a view holder which is not a child of the RecyclerView which is controlled by this ItemTouchHelper.");
            }
        } else {
            Log.e("ItemTouchHelper", "Start drag has been called but swiping is not enabled");
        }
        // Returning false leaves the touch event unconsumed, so the view still gets its normal
        // handling.
        return false;
    }
}
