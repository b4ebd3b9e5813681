/*
 * Forwards a tap on the cancel button to the fragment's backListener; the throttled base is given
 * 500.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class BackClickListener2 extends ThrottledClickListener {
	final AppSearchFragment2 fragment;

	BackClickListener2(AppSearchFragment2 fragment) {
		super(500);
		this.fragment = fragment;
	}

	@Override
	public void onThrottledClick(View view) {
		fragment.backListener.onBack();
	}
}
