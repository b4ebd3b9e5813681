/*
 * Wraps a callback for notice-list responses. On success it rescales each notice's send and create
 * times from seconds to milliseconds and stamps the receive time with the local clock. It then
 * always forwards the task to the wrapped callback.
 */
package com.prirarix.whistle.common.http;

import com.prirarix.whistle.common.entity.GetMessageInfoResult;
import com.prirarix.whistle.common.entity.NoticeBean;

final class NoticeTimeCallback extends LoadingResponseCallback {
	final WhistleApi owner;

	final LoadingResponseCallback next;

	NoticeTimeCallback(WhistleApi owner, LoadingResponseCallback next) {
		super();
		this.owner = owner;
		this.next = next;
	}

	@Override
	public final void handleResponse(HttpRequestTask task) {

		DataObject ssoRespObj = (DataObject) task.data;
		if (ssoRespObj.isOk()) {
			GetMessageInfoResult data = (GetMessageInfoResult) ssoRespObj
					.getData();
			for (NoticeBean noticeBean : data.getMsg_info()) {
				// Seconds become milliseconds: 1500000000 becomes 1500000000000. The 1000L operand
				// keeps the product in long arithmetic.
				noticeBean.setSend_time(noticeBean.getSend_time() * 1000L);
				noticeBean.setCreate_time(noticeBean.getCreate_time() * 1000L);
				// Receive time is local wall-clock milliseconds, not a server value.
				noticeBean.setRecv_time(System.currentTimeMillis());
			}
		}
		// Called without a null check, so next must be non-null. It runs on failure too.
		next.handleResponse(task);
	}
}
