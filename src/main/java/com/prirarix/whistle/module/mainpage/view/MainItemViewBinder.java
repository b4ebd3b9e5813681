/*
 * Fills the main page's list rows, choosing the binding by view id and data type. It returns true
 * when it bound the view and false for any other pair. Four-slot app rows get names, icons, badges
 * and click listeners. Card views get their AppBean and an expand listener. Divider titles get a
 * background color parsed from a string. The recommend RecyclerView gets a horizontal layout and
 * an adapter built by the page.
 */
package com.prirarix.whistle.module.mainpage.view;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.BaseActivity;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;
import com.prirarix.whistle.common.widget.AppListAdapter;
import com.prirarix.whistle.common.widget.CardView.CardView;
import com.prirarix.whistle.common.listener.AppItemClickListener;
import com.prirarix.whistle.common.widget.MainAppItemView;

import java.util.List;

final class MainItemViewBinder implements AppListAdapter.GroupedItemBinder {
    final MainPageFragment page;

    MainItemViewBinder(MainPageFragment page) {
        this.page = page;
    }

    @Override
    public final boolean setViewValue(View view, Object source, Object data) {
        if (view.getId() == R.id.app_item_main && (source instanceof List)) {
            MainAppItemView appItemView = (MainAppItemView) view;
            List<AppBean> appList = (List<AppBean>) source;
            // Every app row has exactly four slots. Slots past the list size are set INVISIBLE
            // rather than GONE, so they still take up their space; for example, a list of 3 apps
            // shows slots 0 to 2 and hides slot 3.
            for (int m = 0; m < 4; m++) {
                RelativeLayout layout = (RelativeLayout) appItemView.findViewById(MainAppItemView.itemIds[m]);
                if (m >= appList.size()) {
                    layout.setVisibility(View.INVISIBLE);
                } else {
                    layout.setVisibility(View.VISIBLE);
                    AppBean app = appList.get(m);
                    ImageView headIcon = (ImageView) layout.findViewById(R.id.iv_item_app_head);
                    ImageView newIcon = (ImageView) layout.findViewById(R.id.iv_item_app_new);
                    ((TextView) layout.findViewById(R.id.tv_item_app_name)).setText(app.getApp_name());
                    // Items of type app_center take their red dot from a numeric new count and
                    // their icon from the local AppBean.iconRes wrapped as a drawable URI. Other
                    // apps use the boolean new flag, the new badge and the icon URL from the bean.
                    if ("app_center".equals(app.getType())) {
                        newIcon.setVisibility(app.getIsNewApp() > 0 ? View.VISIBLE : View.GONE);
                        newIcon.setImageResource(R.drawable.icon_main_app_red_dot);
                        ImageLoaderUtils.displayImage(headIcon, ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(AppBean.iconRes)), ImageLoaderUtils.appDefaultHeadOptions);
                    } else {
                        newIcon.setVisibility(app.isNewApp() ? View.VISIBLE : View.GONE);
                        newIcon.setImageResource(R.drawable.icon_main_app_new);
                        ImageLoaderUtils.displayImage(headIcon, app.getIcon(), ImageLoaderUtils.appDefaultHeadOptions);
                    }
                    layout.setOnClickListener(new AppItemClickListener((BaseActivity) appItemView.context, app));
                }
            }
            return true;
        } else if (view.getId() == R.id.cv_item_main && (source instanceof AppBean)) {
            AppBean appCard = (AppBean) source;
            ((CardView) view).bind(appCard);
            ((CardView) view).expandListener = new ExpandToggleListener(this, appCard);
            return true;
        } else if (view.getId() == R.id.list_divider_ll_title && (source instanceof String)) {
            // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException for a string it cannot parse.
            view.setBackgroundColor(Color.parseColor((String) source));
            return true;
        } else {
            if (view.getId() == R.id.rv_recommend_list && (source instanceof List)) {
                // The adapter and a new horizontal LinearLayoutManager are created again each time
                // this row is bound.
                RecyclerView.Adapter adapter = MainPageFragment.createRecommendAdapter(page, (List<AppBean>) source);
                ((RecyclerView) view).setLayoutManager(new LinearLayoutManager(page.activity, LinearLayoutManager.HORIZONTAL, false));
                ((RecyclerView) view).setAdapter(adapter);
                return true;
            }
            return false;
        }
    }
}
