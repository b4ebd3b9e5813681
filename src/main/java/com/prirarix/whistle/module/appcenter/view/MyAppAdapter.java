/*
 * Binds each AppBean in the my-apps grid to a cell with its name and icon, a click listener built
 * from the bean and holder, and a dot for new apps.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.content.Context;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.utils.recycler.ItemViewHolder;
import com.prirarix.whistle.common.utils.recycler.base.CommonAdapter;

import java.util.List;

final class MyAppAdapter extends CommonAdapter {
    final MyAppActivity activity;

    MyAppAdapter(MyAppActivity activity, Context context, int i, List list) {
        super(context, i, list);
        this.activity = activity;
    }

    @Override
    protected final void convert(ItemViewHolder holder, Object o, int position) {
        AppBean bean = (AppBean) o;
        holder.setText(R.id.name, bean.getApp_name());
        MyAppItemClickListener itemClickListener = new MyAppItemClickListener(this, this.activity, bean, holder);
        holder.setImageUrl(R.id.head, bean.getIcon());
        holder.setOnClickListener(R.id.container, itemClickListener);
        // The dot shows only when the app id is found in the shared state's new-app id list. It is
        // checked with indexOf on every bind, so it follows that list's current contents.
        holder.setVisible(R.id.iv_item_my_service_dot, this.activity.application.sharedStateManager.getNewAppIds().indexOf(bean.getApp_id()) != -1);
    }
}
