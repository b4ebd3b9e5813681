/*
 * Handles the server reply to an add-card request from CardAddClickListener, and reaches the
 * fragment and the app through that listener. On success the app moves from the fragment's
 * recommended list to its added list and takes the current sort value, and then the next sort
 * value is recomputed. A 60082 status only drops the app from the recommended list and shows a
 * notice, and any other status shows the server message.
 */
package com.prirarix.whistle.module.appcenter.view;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.widget.CustomToast;

final class CardAddCallback extends LoadingResponseCallback {
    final CardAddClickListener clickListener;

    CardAddCallback(CardAddClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void handleResponse(HttpRequestTask task) {
        // The base loading callback handles the response before the payload is cast and read.
        super.handleResponse(task);
        DataObject result = (DataObject) task.data;
        if (result.isOk()) {
            AppBean tempApp = CardManageFragment.findApp(clickListener.fragment.recommendApps,
                    clickListener.appBean);
            if (tempApp != null) {
                clickListener.fragment.recommendApps.remove(clickListener.appBean);
                clickListener.appBean.setIsAddCard(true);
                clickListener.appBean.setSort(clickListener.fragment.currentState);
                clickListener.fragment.addedApps.add(clickListener.appBean);
                clickListener.fragment.refreshRecommendApps();
                clickListener.fragment.refreshAddedApps();
                // The next sort is one below the last added card's sort: if the last card now has
                // sort 9, currentState becomes 8, so each new card sorts below the previous one.
                clickListener.fragment.currentState = clickListener.fragment.addedApps.get(clickListener.fragment.addedApps.size() -
                        1).getSort() - 1;
            }
            // Card views are redrawn only once the fragment's content view exists.
            if (clickListener.fragment.contentView != null) {
                clickListener.fragment.updateCardViews();
            }
        } else if (result.getStatus() == 60082) {  //60082: 应用就数据还未同步到应用中心
            AppBean tempApp = CardManageFragment.findApp
                            (clickListener.fragment.recommendApps,
                                    clickListener.appBean);
            if (tempApp != null) {
                clickListener.fragment.recommendApps.remove
                        (tempApp);
                clickListener.fragment.refreshRecommendApps();
                clickListener.fragment.refreshAddedApps();
                CustomToast
                        .showResource(clickListener.fragment.activity, R.string.app_data_not_synchronous);
            }
        } else {
            CustomToast.showText(result.getMsg());
        }
    }
}
