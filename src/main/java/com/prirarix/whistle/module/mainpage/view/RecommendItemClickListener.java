/*
 * Turns a tap on a recommended app into an info request for that app; AppInfoCallback opens the
 * detail page when the info arrives.
 */
package com.prirarix.whistle.module.mainpage.view;

import android.view.View;

import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.utils.recycler.ItemViewHolder;
import com.prirarix.whistle.common.utils.recycler.base.CommonRecyclerAdapter;

import java.util.List;

/**
 * 首页推荐应用条目的点击：先取应用的最新信息，再打开它的详情
 */
final class RecommendItemClickListener implements CommonRecyclerAdapter.OnItemClickListener {
    final MainPageFragment host;

    RecommendItemClickListener(MainPageFragment host) {
        this.host = host;
    }

    @Override
    public final void onItemClick(View view, ItemViewHolder holder, int position) {
        // The app list is stored in recommendItem under the first recommend key. The tap position
        // indexes that list directly.
        List<AppBean> apps = (List<AppBean>) host.recommendItem.get(host.recommendKeys[0]);
        MainPageFragment.requestAppInfo(host, apps.get(position).getApp_id());
    }
}
