/*
 * After the device-token check completes, sets loadingMore and reloads history.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.manager.BizBridgeCallback;

final class RefreshCallback implements BizBridgeCallback.CompletionCallback {
	final RefreshListener listener;

	RefreshCallback(RefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onComplete() {
		// Must be set before loadHistory so that the result callback clears the old list.
		listener.fragment.loadingMore = true;
		listener.fragment.loadHistory();
	}
}
