/*
 * Loading-view callbacks for SelectFilterActivity. Retry reloads the filter data through
 * loadFilter when checkNetworkQuietly passes for the activity's loading view; the other two
 * callbacks do nothing.
 */
package com.prirarix.whistle.module.contact.view;

import android.view.View;

import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.AnanLoadingView;

final class SelectFilterLoadingListener implements AnanLoadingView.LoadingListener {

    final SelectFilterActivity activity;
    
    SelectFilterLoadingListener(SelectFilterActivity activity_) {
        activity = activity_;
    }

    @Override
    public final void onEmptyButtonClick(View v) {
        
    }
    
    @Override
    public final void onFailedRetry() {
        
    }

    @Override
    public final void onRetry() {
        if (WhistleUtils.checkNetworkQuietly(activity, activity.getAnanLoadingView())) {
            activity.loadFilter();
        }
    }

}
