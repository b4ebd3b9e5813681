/*
 * Handles the server reply to a delete-card request from CardAddClickListener and works as the
 * inverse of CardAddCallback. On success the app leaves the fragment's added list, is marked not
 * added and is appended to the recommended list. A 60082 status only drops it from the added list
 * and shows a notice, and any other status shows the server message.
 */
package com.prirarix.whistle.module.appcenter.view;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.widget.CustomToast;

final class CardRemoveCallback extends LoadingResponseCallback {
    final CardAddClickListener clickListener;

    CardRemoveCallback(CardAddClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void handleResponse(HttpRequestTask task) {
        super.handleResponse(task);
        DataObject result = (DataObject) task.data;
        if (result.isOk()) {
            AppBean tempApp = CardManageFragment.findApp(clickListener.fragment
                            .addedApps,
                    clickListener.appBean);
            // The app is moved only when it is still in the added list. Unlike the add path,
            // currentState is not recomputed here, so the next add reuses the sort value already
            // held.
            if (tempApp != null) {
                clickListener.fragment.addedApps.remove(tempApp);
                clickListener.appBean.setIsAddCard(false);
                clickListener.fragment.recommendApps.add
                        (clickListener
                                .appBean);
                clickListener.fragment.refreshRecommendApps();
                clickListener.fragment.refreshAddedApps();
            }
            // Card views are redrawn after any successful reply, whether or not the app was found,
            // but only once the content view exists.
            if (clickListener.fragment.contentView != null) {
                clickListener.fragment.updateCardViews();
            }
        } else if (result.getStatus() == 60082) {  //60082: 应用就数据还未同步到应用中心
            AppBean tempApp = CardManageFragment.findApp(clickListener.fragment
                            .addedApps,
                    clickListener.appBean);
            if (tempApp != null) {
                clickListener.fragment.addedApps.remove
                        (tempApp);
                clickListener.fragment
                        .refreshRecommendApps();
                clickListener.fragment
                        .refreshAddedApps();
                CustomToast.showResource(clickListener.fragment.activity, R.string.app_data_not_synchronous);
            }
        } else {
            CustomToast.showText(result.getMsg());
        }
    }
}
