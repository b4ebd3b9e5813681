/*
 * Binds each AppBean in the card sort list to a row showing its icon and name in card mode. It
 * also hooks the row's drag handle so that a touch there starts dragging that row through the
 * activity's drag helper.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.content.Context;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.utils.recycler.ItemViewHolder;
import com.prirarix.whistle.common.utils.recycler.base.CommonAdapter;

import java.util.List;

final class CardSortAdapter extends CommonAdapter {
    final CardSortActivity activity;

    CardSortAdapter(CardSortActivity activity, Context context, int i, List list) {
        super(context, i, list);
        this.activity = activity;
    }

    @Override
    protected final void convert(ItemViewHolder holder, Object o, int position) {
        AppBean bean = (AppBean) o;
        holder.cardMode = true;
        holder.setImageUrl(R.id.card_icon, bean.getIcon());
        holder.setText(R.id.card_name, bean.getApp_name());
        // A fresh listener is made on every bind, so it points at the holder now showing this
        // bean.
        DragTouchListener dragTouchListener = new DragTouchListener(this, holder);
        holder.getView(R.id.btn_drag_three).setOnTouchListener(dragTouchListener);
    }
}
