/*
 * Moves the banner pager forward one page each time it gets message 1. It then posts the same
 * message again after 3500 ms, so paging continues until that message is removed from the handler.
 */
package com.prirarix.whistle.common.widget.ADBanner;

import android.os.Handler;
import android.os.Message;

final class BannerHandler extends Handler {

	final ADBannerView banner;

	BannerHandler(ADBannerView banner) {
		this.banner = banner;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			int current = banner.viewPager.getCurrentItem();
			banner.viewPager.setCurrentItem(current + 1);
			banner.autoScrollHandler.sendEmptyMessageDelayed(1, 3500);
			break;
		}
	}
}
