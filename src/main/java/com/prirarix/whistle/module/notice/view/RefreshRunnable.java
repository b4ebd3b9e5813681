/*
 * Runs a plain history load for the received list, without touching loadingMore.
 */
package com.prirarix.whistle.module.notice.view;

final class RefreshRunnable implements Runnable {
	final MyReceivedNoticeFragment fragment;

	RefreshRunnable(MyReceivedNoticeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		fragment.loadHistory();
	}
}
