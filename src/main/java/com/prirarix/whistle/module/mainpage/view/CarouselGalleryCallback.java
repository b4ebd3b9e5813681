/*
 * Handles the carousel gallery response. A successful DataObject goes to the fragment's
 * onCarouselLoaded. A failed one falls back to the gallery list cached as JSON under
 * key_main_gallery_list, shows it on the banner and starts auto scroll, with a toast first if the
 * device has no network.
 */
package com.prirarix.whistle.module.mainpage.view;

import android.content.Context;
import android.text.TextUtils;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.GetCarouselGalleryResultBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.cache.PreferenceCache;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.CustomToast;

final class CarouselGalleryCallback extends LoadingResponseCallback {

    final MainPageFragment host;

    CarouselGalleryCallback(MainPageFragment activity) {
        super();
        this.host = activity;
    }

    @Override
    public final void handleResponse(HttpRequestTask task) {
        // The cast requires task.data to be a non-null DataObject before isOk is called on it.
        DataObject dataObject = (DataObject) task.data;
        if (dataObject.isOk()) {
            host.onCarouselLoaded(dataObject);
        } else {
            // The toast appears only when the device is offline; a failure while the network is
            // present falls back to the cache without telling the user.
            if (!WhistleUtils.isNetworkConnected((Context) host.activity)) {
                CustomToast.createWithText(host.activity.getString(R.string.network_Unavailable), 0).show();
            }

            String json = PreferenceCache.getString("key_main_gallery_list", "");
            // When nothing is cached, the banner is left untouched and auto scroll is not started.
            if (!TextUtils.isEmpty(json)) {
                GetCarouselGalleryResultBean resultBean = WhistleUtils.gson.fromJson(json, GetCarouselGalleryResultBean.class);
                host.banner.setBanners(resultBean.getCarousel_gallery());
                host.banner.startAutoScroll();
            }
        }
    }
}
