/*
 * Binds each AppBean in the recommended-apps list to an item_recommend_app_item row for
 * CommonRecyclerAdapter. It sets the row's left margin, loads the icon, fills in the name,
 * popularity and collected state, and attaches click listeners. A row click goes to
 * AppItemClickListener, which reaches the fragment through this binder's host field. The add
 * button gets the fragment's CollectListener, built with its activity and native app manager.
 */
package com.prirarix.whistle.module.mainpage.view;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.utils.recycler.base.CommonRecyclerAdapter;
import com.prirarix.whistle.common.utils.recycler.ItemViewHolder;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;

final class RecommendAppBinder implements CommonRecyclerAdapter.ItemBinder {
    RecommendAppBinder(MainPageFragment args) {
        super();
        this.host = args;
    }

    final MainPageFragment host;

    @Override
    public final void bind(ItemViewHolder holder, Object item, int position) {
        AppBean data = (AppBean) item;
        //set item padding
        LinearLayout itemViewRoot = (LinearLayout) holder.getView(R.id.ll_recommend_app_root);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemViewRoot.getLayoutParams();
        // Only position 0 gets a 16dp left margin; every other row is set to 0 explicitly because
        // recycled views keep the params from earlier binds. For example, a view first bound at
        // position 0 and reused at position 3 would otherwise keep its 16dp margin.
        layoutParams.leftMargin = position == 0 ? DensityUtils.dip2px(host.activity, 16) : 0;
        // The layout params are changed in place, so requestLayout is needed for the new margin to
        // take effect.
        itemViewRoot.requestLayout();
        ImageView appIcon = (ImageView) holder.getView(R.id.iv_recommend_app_icon);
        String logoUrl = data.getIcon();
        ImageLoaderUtils.displayImage(appIcon, logoUrl, ImageLoaderUtils.appDefaultHeadOptions);

        holder.setText(R.id.tv_recommend_app_name, data.getApp_name());
        holder.setText(R.id.tv_recommend_app_pv, "人气" + data.getAppPopularity());
        // The add button's selected state mirrors whether the app is already collected.
        holder.setSelected(R.id.btn_recommend_app_add, data.isCollection());

        // New listeners are created on every bind, so each one holds the AppBean for the current
        // position rather than the one the recycled view showed before.
        holder.setOnClickListener(R.id.ll_recommend_app_root, new AppItemClickListener(this, data));
        holder.setOnClickListener(R.id.btn_recommend_app_add, host.new CollectListener(data, host.activity, host.appContext.nativeAppManager));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.item_recommend_app_item;
    }
}
