/*
 * Binds the row values that are not plain text or images for AppListAdapter. Each branch matches
 * one view id together with one value type and returns true once it has set the view itself; any
 * other pair returns false.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;
import android.widget.RatingBar;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.widget.AppListAdapter;

final class ItemViewBinder implements AppListAdapter.GroupedItemBinder {
	final AppSearchFragment2 fragment;

	ItemViewBinder(AppSearchFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean setViewValue(View view, Object data, Object textRepresentation) {
		boolean isBound = false;
		if (view.getId() == R.id.app_add_icon && data instanceof Boolean) {
			view.setSelected((Boolean) data);
			isBound = true;
		} else if (view.getId() == R.id.add_subscription && data instanceof Boolean) {
			view.setSelected((Boolean) data);
			isBound = true;
		} else if (view.getId() == R.id.add_subscription && data instanceof Integer) {
			// An Integer of 2 hides the subscribe button; any other number, such as 1, keeps it
			// visible.
			boolean isSubscribed = ((Integer) data == 2);
			view.setVisibility(isSubscribed ? View.GONE : View.VISIBLE);
			isBound = true;
		} else if (view.getId() == R.id.app_new_tip_bg && data instanceof Boolean) {
			// A true flag shows the new-app badge, false removes it from the layout.
			view.setVisibility((Boolean) data ? View.VISIBLE : View.GONE);
			isBound = true;
		} else if (view.getId() == R.id.sub_app_new_tip_bg && data instanceof Boolean) {
			view.setVisibility((Boolean) data ? View.VISIBLE : View.GONE);
			isBound = true;
		} else if (view.getId() == R.id.service_rating && data instanceof Float) {
			((RatingBar) view).setRating((Float) data);
			// In search results the rating arrives already rounded up to a half step by
			// SearchCallback, for example 3.5.
			isBound = true;
		}
		return isBound;
	}
}
