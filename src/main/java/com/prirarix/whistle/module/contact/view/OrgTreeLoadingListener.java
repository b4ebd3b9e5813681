/*
 * Loading-view callbacks for OrgTreeListFragment. Both retry and the empty-state button call
 * requestOrgTree again when checkNetworkQuietly passes; failed-retry does nothing.
 */
package com.prirarix.whistle.module.contact.view;

import android.view.View;

import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.AnanLoadingView;

final class OrgTreeLoadingListener implements AnanLoadingView.LoadingListener {

    final OrgTreeListFragment fragment;
    
    OrgTreeLoadingListener(OrgTreeListFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public final void onFailedRetry() {
    }

    /**
     * 自动重连 用于loadingView
     */
    @Override
    public final void onRetry() {
        // Uses fragment.activity, which createContentView assigns, so these callbacks depend on
        // the view having been created.
        if (WhistleUtils.checkNetworkQuietly(fragment.activity, fragment.loadingView)) {
            fragment.requestOrgTree();
        }
    }

    @Override
    public final void onEmptyButtonClick(View v) {
        // 重新请求
        if (WhistleUtils.checkNetworkQuietly(fragment.activity, fragment.loadingView)) {
            fragment.requestOrgTree();
        }
    }
}
