/*
 * Finishes hiding one card, keyed by the appId given at construction, once the server's delete
 * call answers. On success it removes the first matching row from the page's cardItems and
 * refreshes the display. It then drops that card's cached content from the database manager's
 * cardMap by card URL and saves it. Last, it removes the matching app from the cached card list
 * and saves that too. Status 60082 shows a resource toast and reloads the whole card list; any
 * other failure only shows a toast.
 */
package com.prirarix.whistle.module.mainpage.view;

import android.app.Activity;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.manager.CardDataManager;
import com.prirarix.whistle.common.widget.CustomToast;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class HideCardCallback extends LoadingResponseCallback {
    final MainPageFragment page;
    final String appId;

    HideCardCallback(MainPageFragment page, String appId) {
        this.page = page;
        this.appId = appId;
    }

    @Override
    public final void handleResponse(HttpRequestTask task) {
        DataObject data_o = (DataObject) task.data;
        if (data_o.isOk()) {
            AppBean appBean;
            Iterator<Map<String, Object>> it = page.cardItems.iterator();
            // Scans cardItems for the row whose AppBean under cardKeys[0] has this appId; if none
            // matches, the method returns before touching the display or either cache.
            while (true) {
                if (it.hasNext()) {
                    Map<String, Object> map = it.next();
                    appBean = (AppBean) map.get(page.cardKeys[0]);
                    if (appBean.getApp_id().equals(appId)) {
                        // Removing through the list and breaking straight away means the iterator
                        // is never advanced after the structural change.
                        page.cardItems.remove(map);
                        break;
                    }
                } else {
                    return;
                }
            }
            page.refreshDisplayList();
            CardDataManager cardCache = page.appContext.databaseManager;
            String card_url = appBean.getCard_url();
            if (cardCache.cardMap.containsKey(card_url)) {
                cardCache.cardMap.remove(card_url);
            }
            cardCache.saveCardData();
            CardDataManager listCache = page.appContext.databaseManager;
            List<AppBean> list_data = listCache.cardListResult.getList_data();
            // The cached card list is searched and saved only when it is non-empty, while the
            // cardMap above is saved on every successful match.
            if (list_data != null && list_data.size() > 0) {
                AppBean appBean2 = null;
                Iterator<AppBean> it2 = list_data.iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        break;
                    }
                    AppBean tmp = it2.next();
                    if (tmp.getApp_id().equals(appBean.getApp_id())) {
                        appBean2 = tmp;
                        break;
                    }
                }
                if (appBean2 != null) {
                    list_data.remove(appBean2);
                    listCache.saveCardList();
                    return;
                }
                return;
            }
            return;
        }
        if (data_o.getStatus() == 60082) {
            CustomToast.showResource(page.context, R.string.app_data_not_synchronous);
            page.loadCardList();
            return;
        }
        Activity activity = page.activity;
        CustomToast.showText("隐藏卡片失败！");
    }
}
