/*
 * Binds each AppBean in the fragment's list to a service_center_item row. Each row gets a rank
 * badge, the name, a popularity or date line chosen by the fragment's sortType, a category label,
 * the icon, a new-app marker and the add icon's selected state. Fresh click listeners are attached
 * on every bind: the row opens the detail screen, and the add icon toggles collection through
 * AddIconClickListener.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.utils.CategoryNames;
import com.prirarix.whistle.common.utils.recycler.ItemViewHolder;
import com.prirarix.whistle.common.utils.recycler.base.CommonAdapter;

import java.util.List;

final class AppListAdapter extends CommonAdapter {
    final AppListFragment fragment;
    /**
     * Badge drawables for the first three ranks; convert indexes this array by position, so it
     * needs at least three entries.
     */
    final int[] icons;

    AppListAdapter(AppListFragment fragment, Context context, int layoutId, List data, int[] iArr) {
        super(context, layoutId, data);
        this.fragment = fragment;
        icons = iArr;
    }

    @Override
    protected final void convert(ItemViewHolder holder, Object obj, int position) {
        AppBean appBean = (AppBean) obj;
        // Positions 0 to 2 get an image badge, and later positions get a numeric rank.
        if (position < 3) {
            holder.setVisible(R.id.iv_top, true);
            ((ImageView) holder.getView(R.id.iv_top)).setImageResource(icons[position]);
            holder.setVisible(R.id.tv_top, false);
        } else {
            holder.setVisible(R.id.iv_top, false);
            holder.setVisible(R.id.tv_top, true);
            // Ranks are one-based: position 3 shows "4".
            holder.setText(R.id.tv_top, "" + (position + 1));
            ((TextView) holder.getView(R.id.tv_top)).setTextSize(1, position > 98 ? 12.0f : 16.0f);
        }
        holder.setText(R.id.app_name, appBean.getApp_name());
        String format;
        if (fragment.sortType.equals("popularity")) {
            format = "人气 " + appBean.getAppPopularity();
        } else {
            // cs_mtime is in seconds and is scaled to milliseconds for the yyyy-MM-dd formatter.
            format = fragment.dateFormat.format(Long.valueOf(appBean.getCs_mtime() * 1000L));
        }
        holder.setText(R.id.app_describe, format);
        // Categories missing from nameMap fall back to a fixed label.
        if (CategoryNames.nameMap.containsKey(appBean.getCategory())) {
            format = CategoryNames.nameMap.get(appBean.getCategory());
        } else {
            format = "其他";
        }
        holder.setText(R.id.app_category, format);
        holder.setImageUrl(R.id.app_icon, appBean.getIcon());
        holder.setVisible(R.id.app_new_tip_bg, appBean.isNewApp());
        boolean isSelected;
        if (appBean.isRecommend()) {
            // A recommended app is drawn as added unless its recommendation was cancelled.
            isSelected = appBean.getIsCanelRecomend() ? false : true;
        } else {
            isSelected = appBean.isCollection();
        }
        holder.setSelected(R.id.app_add_icon, isSelected);
        holder.setOnClickListener(R.id.container, new AppItemClickListener(this, appBean));
        holder.setOnClickListener(R.id.app_add_icon, new AddIconClickListener(this, appBean, fragment.context, fragment.appManager, appBean));
    }
}
