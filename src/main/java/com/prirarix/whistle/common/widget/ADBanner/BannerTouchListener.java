/*
 * Pauses the banner's timed paging while a finger is on the pager. Down and move remove the
 * pending page message, and up and cancel post it again after 3500 ms.
 */
package com.prirarix.whistle.common.widget.ADBanner;

import android.view.MotionEvent;
import android.view.View;

final class BannerTouchListener implements android.view.View.OnTouchListener {

	final ADBannerView banner;

	BannerTouchListener(ADBannerView banner) {
		this.banner = banner;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			banner.autoScrollHandler.removeMessages(1);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			banner.autoScrollHandler.sendEmptyMessageDelayed(1, 3500);
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			banner.autoScrollHandler.removeMessages(1);
		} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			banner.autoScrollHandler.sendEmptyMessageDelayed(1, 3500);
		}
		// Returning false leaves the event to the pager, so manual swipes still work.
		return false;
	}
}
