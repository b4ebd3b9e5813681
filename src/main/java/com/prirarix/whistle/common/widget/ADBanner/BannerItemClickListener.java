/*
 * Handles a click on one carousel page. When the item has a non-empty URL, it opens the URL with
 * the adapter's context. It then reports a view through WhistleApi with the current user's id, the
 * fixed value 2 and the item's id. Items without a URL do nothing.
 */
package com.prirarix.whistle.common.widget.ADBanner;

import android.text.TextUtils;
import android.view.View;

import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.entity.CarouselGalleryBean;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.WhistleUtils;

final class BannerItemClickListener implements View.OnClickListener {

    final CarouselGalleryBean item;
    final ADBannerView.ADBannerPagerAdapter adapter;

    BannerItemClickListener(ADBannerView.ADBannerPagerAdapter adapter, CarouselGalleryBean item) {
        this.adapter = adapter;
        this.item = item;
    }

	@Override
	public final void onClick(View view) {
		String url = item.getUrl();
		if (!TextUtils.isEmpty(url)) {
			WhistleUtils.openUrl(adapter.context, url);
			WhistleApi.getInstance().setAppPv(WhistleApplication.getInstance().getCurrentUserId(), 2,
                  item.getId(), null);
		}
	}
}
