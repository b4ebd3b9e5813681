/*
 * Keeps the banner's dots in step with the pager. On each page selection it checks the dot at the
 * position modulo the dot count; for example, page 30005 with three dots checks dot 2. Scroll
 * callbacks are ignored.
 */
package com.prirarix.whistle.common.widget.ADBanner;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

final class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

	final ADBannerView banner;

	BannerPageChangeListener(ADBannerView banner) {
		this.banner = banner;
	}

	@Override
	public final void onPageSelected(int position) {
		RadioButton indicator = banner.indicators.get(position % banner.indicators.size());
		indicator.setChecked(true);
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public final void onPageScrollStateChanged(int state) {

	}
}
