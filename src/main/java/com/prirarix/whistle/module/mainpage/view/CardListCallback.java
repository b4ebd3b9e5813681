/*
 * Handles the reply to a card-list request. On success it passes the server list to the page with
 * the flag true; on failure it shows an error toast and, if the database manager holds a cached
 * card list, passes that cached list with the flag false.
 */
package com.prirarix.whistle.module.mainpage.view;

import android.app.Activity;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.CardListResultBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.manager.CardDataManager;
import com.prirarix.whistle.common.widget.CustomToast;

final class CardListCallback extends LoadingResponseCallback {
    final MainPageFragment page;

    CardListCallback(MainPageFragment page) {
        this.page = page;
    }

    @Override
    public final void handleResponse(HttpRequestTask task) {
        DataObject data_o = (DataObject) task.data;
        if (data_o.isOk()) {
            CardListResultBean result = (CardListResultBean) data_o.getData();
            page.onCardListLoaded(result, true);
            return;
        }
        String toastText;
        // Status 404 picks the localized network-unavailable string resource, and any other
        // failure status uses the fixed card-load failure text.
        if (data_o.getStatus() == 404) {
            toastText = page.activity.getResources().getString(R.string.network_Unavailable);
        } else {
            toastText = "获取卡片数据失败！";
        }
        Activity activity = page.activity;
        CustomToast.showText(toastText);
        CardDataManager cacheManager = page.appContext.databaseManager;
        CardListResultBean result2 = cacheManager.getCardList();
        // With no cached list, onCardListLoaded is not called at all for a failed response.
        if (result2 != null) {
            page.onCardListLoaded(result2, false);
        }
    }
}
