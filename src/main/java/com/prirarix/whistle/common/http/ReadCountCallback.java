/*
 * Wraps another callback. On success it writes the returned integer into the read_count column for
 * the message msgId, in both the my-send and the notice tables of NoticeManager's database. The
 * wrapped callback then receives the task whatever the outcome.
 */
package com.prirarix.whistle.common.http;

import android.content.ContentValues;

import com.prirarix.whistle.common.manager.NoticeManager;

public final class ReadCountCallback extends LoadingResponseCallback { final WhistleApi context;

	public ReadCountCallback(WhistleApi whistleapi, String s, LoadingResponseCallback loadingresponsecallback) {
		super();
		context = whistleapi;
		msgId = s;
		callback = loadingresponsecallback;
	}

	@Override
	public final void handleResponse(HttpRequestTask httprequesttask) {
		DataObject dataobject = (DataObject)httprequesttask.data;
		if (dataobject.isOk()) {
			NoticeManager noticemanager = context.application.noticeManager;
			String s = msgId;
			// The payload is cast to Integer and unboxed, so a successful response with a null
			// payload would throw here.
			int i = ((Integer)dataobject.getData()).intValue();
			ContentValues contentvalues = new ContentValues();
			contentvalues.put("read_count", Integer.valueOf(i));
			// One ContentValues with the same message id drives both updates, so the two tables
			// receive the same count.
			noticemanager.noticeDatabase.updateMySend(s, contentvalues);
			noticemanager.noticeDatabase.updateNotice(s, contentvalues);
		}
		callback.handleResponse(httprequesttask);
	}

	final String msgId;
	final LoadingResponseCallback callback;
}
