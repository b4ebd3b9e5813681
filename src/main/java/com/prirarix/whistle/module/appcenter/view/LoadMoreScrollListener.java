/*
 * Pages the app list. onScrolled records the last visible position. When scrolling stops at the
 * end with more pages available, it requests the next page at loadOffset. When offline, it toasts
 * and keeps the footer offering another try.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.CustomToast;

final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final AppListFragment fragment;

    LoadMoreScrollListener(AppListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // 0 is SCROLL_STATE_IDLE; with an item count of 21, the request fires only when
        // lastVisiblePosition is 20.
        if (fragment.hasMore && newState == 0 && fragment.lastVisiblePosition + 1 == fragment.adapter.getItemCount()) {
            if (fragment.needReload) {
                // No paging while a full reload is pending.
                return;
            }
            if (!WhistleUtils.isNetworkConnected((Context) fragment.context)) {
                CustomToast.showResource(fragment.context, R.string.network_Unavailable);
                fragment.hasMore = true;
                fragment.progressBar.setVisibility(0);
                fragment.progressBar.setLabel(R.string.pull_up_more);
                return;
            }
            // hasMore is cleared before the request so later idle events cannot start a second
            // one; AppListLoadHandler receives the result.
            fragment.hasMore = false;
            fragment.progressBar.setLabel(R.string.loading_wait);
            fragment.requestApps(fragment.loadOffset, new AppListLoadHandler(this));
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        fragment.lastVisiblePosition = fragment.layoutManager.l();
    }
}
