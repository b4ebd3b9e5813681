/*
 * Delivers the favorite-app list to the main page. On success it passes the server result;
 * otherwise it passes a copy parsed with Gson from the JSON saved under key_main_app_list in
 * PreferenceCache, or null when nothing is saved there.
 */
package com.prirarix.whistle.module.mainpage.view;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.prirarix.whistle.common.cache.PreferenceCache;
import com.prirarix.whistle.common.entity.GetAllFavoriteResultBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.utils.WhistleUtils;

final class FavoriteListCallback extends LoadingResponseCallback {
    final MainPageFragment page;

    FavoriteListCallback(MainPageFragment page) {
        this.page = page;
    }

    @Override
    public final void handleResponse(HttpRequestTask task) {
        DataObject data_o = (DataObject) task.data;
        if (data_o.isOk()) {
            page.onFavoriteListLoaded((GetAllFavoriteResultBean) data_o.getData());
        } else {
            String main_apps = PreferenceCache.getString("key_main_app_list", "");
            if (!TextUtils.isEmpty(main_apps)) {
                try {
                    // If the saved JSON is malformed, the exception is only printed and
                    // onFavoriteListLoaded is not called for this response, unlike the empty-cache
                    // case, which passes null.
                    page.onFavoriteListLoaded((GetAllFavoriteResultBean) WhistleUtils.gson.fromJson(main_apps, GetAllFavoriteResultBean.class));
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            } else {
                page.onFavoriteListLoaded(null);
            }
        }
    }
}
