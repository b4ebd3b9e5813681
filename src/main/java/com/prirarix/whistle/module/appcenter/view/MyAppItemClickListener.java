/*
 * Runs the shared app item click handling and then hides the new-app dot on the clicked cell.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.BaseActivity;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.listener.AppItemClickListener;
import com.prirarix.whistle.common.utils.recycler.ItemViewHolder;

final class MyAppItemClickListener extends AppItemClickListener {
    final MyAppAdapter adapter;
    final ItemViewHolder holder;

    MyAppItemClickListener(MyAppAdapter adapter, BaseActivity baseActivity, AppBean info, ItemViewHolder holder) {
        super(baseActivity, info);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        // This hides the view in this holder only; the adapter works the dot out again from the
        // new-app id list whenever the cell is bound again.
        this.holder.setVisible(R.id.iv_item_my_service_dot, false);
    }
}
