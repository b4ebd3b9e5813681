/*
 * Dispatches the main page's broadcasts by action string. Service-manager edits reload the
 * carousel, and card-add changes reload the card list. A new-info change updates one app's flag
 * and the app store badge. A hide-card action starts the delete request that HideCardCallback
 * answers. The recommend-app actions record state in PreferenceCache and add or remove the
 * recommend header item.
 */
package com.prirarix.whistle.module.mainpage.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prirarix.whistle.common.http.WhistleApi;

import com.prirarix.whistle.common.cache.PreferenceCache;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.entity.GetAllFavoriteResultBean;

import java.util.Iterator;
import java.util.List;

final class MainActionReceiver extends BroadcastReceiver {
    final MainPageFragment page;

    MainActionReceiver(MainPageFragment page) {
        this.page = page;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("com.prirarix.whistle.action_receive_service_manager_edit".equals(intent.getAction())) {
            page.loadCarousel();
        } else if ("com.prirarix.whistle.action_card_add_state_changed_4_main".equals(intent.getAction())) {
            page.loadCardList();
        } else if ("com.prirarix.whistle.app_is_new_info_changed".equals(intent.getAction())) {
            AppBean app = (AppBean) intent.getSerializableExtra("data");
            // Searches only the list for the app's category in categoryAppMap, matching by app id,
            // and updates at most the first match.
            Iterator<AppBean> it = ((List<AppBean>) (List) page.categoryAppMap.get(app.getCategory())).iterator();
            while (true) {
                if (it.hasNext()) {
                    AppBean tmp = it.next();
                    if (tmp.getApp_id().equals(app.getApp_id())) {
                        tmp.setNewApp(app.getIsNewApp());
                        break;
                    }
                } else {
                    break;
                }
            }
            GetAllFavoriteResultBean getAllFavoriteResultBean = page.favoriteResult;
            // The shared new-app counter drops by one per broadcast whether or not a match was
            // found; the badge flag is true only while the count stays above zero.
            getAllFavoriteResultBean.setNew_app_count(getAllFavoriteResultBean.getNew_app_count() - 1);
            page.appStoreItem.put(page.appStoreKeys[2], page.favoriteResult.getNew_app_count() > 0);
            page.adapter.notifyDataSetChanged();
        } else if ("com.prirarix.whistle.action_receive_hide_card".equals(intent.getAction())) {
            String appId = (String) intent.getSerializableExtra("data");
            // The callback keeps the same appId so it can find the row once the server confirms.
            WhistleApi.getInstance().delCard(appId, new HideCardCallback(page, appId));
        } else if ("com.prirarix.whistle.action_receive_hide_recommend_app".equals(intent.getAction())) {
            // Stores state 111 and the close time in whole seconds, then removes the recommend
            // item.
            PreferenceCache.putInt("SP_KEY_MAIN_RECOMMEND_STATE", 111);
            PreferenceCache.putLong("sp_key_main_recommend_state_close_time", System.currentTimeMillis() / 1000);
            MainPageFragment.removeRecommendItem(page);
        } else if ("com.prirarix.whistle.action_receive_MY_APP_MORE_CLICK".equals(intent.getAction())) {
            // this action needs no handling here
        } else {
            if ("com.prirarix.whistle.action_receive_recommend_app_setting_change".equals(intent.getAction())) {
                // State 112 (default 110) removes the item. Otherwise it is added, and the display
                // refreshed, only when no recommend item exists or it is missing from headerItems,
                // so a repeated broadcast adds no duplicate.
                if (PreferenceCache.getInt("SP_KEY_MAIN_RECOMMEND_STATE", 110) == 112) {
                    MainPageFragment.removeRecommendItem(page);
                } else if (page.recommendItem == null || page.headerItems.indexOf(page.recommendItem) == -1) {
                    MainPageFragment.addRecommendItem(page, page.favoriteResult);
                    page.refreshDisplayList();
                }
            }
        }
    }
}
