/*
 * When the search box opens, marks the subscription activity as searching and registers its app
 * listeners through registerAppListeners.
 */
package com.prirarix.whistle.module.appcenter.view;

import com.prirarix.whistle.common.widget.SearchEditText;

final class SearchEditCallback implements SearchEditText.SearchOpenListener {
	final SubscriptionManageActivity activity;

	SearchEditCallback(SubscriptionManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOpen() {
		activity.isSearching = true;

		activity.registerAppListeners();
	}
}
