/*
 * Decorates the caller's callback for getAppInfo, so a successful reply's AppBean passes through
 * WhistleUtils.saveApp before the wrapped callback receives the same task.
 */
package com.prirarix.whistle.common.http;

import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.utils.WhistleUtils;

/**
 * Saves the returned app on success, then forwards the response.
 */
public final class AppInfoCallback extends LoadingResponseCallback {
	final WhistleApi owner;
	final LoadingResponseCallback next;
	
	public AppInfoCallback(WhistleApi owner, LoadingResponseCallback next) {
		this.owner = owner;
		this.next = next;
	}
	
	@Override
	public final void handleResponse(HttpRequestTask task) {
		// The cast assumes the task was built with AppBeanType; with any other Type the later
		// AppBean cast is where it fails.
		@SuppressWarnings({ "unchecked" })
		DataObject<AppBean> result = (DataObject<AppBean>) task.data;
		if (result.isOk()) {
			AppBean appBean = (AppBean) result.getData();
			WhistleUtils.saveApp(appBean);
		}
		// Runs on failure as well, so the wrapped callback sees every reply this callback
		// receives.
		next.handleResponse(task);
	}
}
