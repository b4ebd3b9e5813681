/*
 * Gives the search box focus and shows the soft keyboard once the fragment's view has been laid
 * out, then unregisters itself so it acts only on that first layout pass.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.ViewTreeObserver;

import com.prirarix.whistle.common.utils.WhistleUtils;

final class FocusOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final AppSearchFragment2 fragment;

	FocusOnLayoutListener(AppSearchFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGlobalLayout() {
		fragment.searchEdit.setFocusable(true);
		fragment.searchEdit.setFocusableInTouchMode(true);
		fragment.searchEdit.requestFocus();
		WhistleUtils.showSoftInput2(fragment.context, fragment.searchEdit);
		// Remove listener
		fragment.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
