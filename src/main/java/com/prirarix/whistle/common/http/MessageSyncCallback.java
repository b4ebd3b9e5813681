/*
 * Handles the reply to a message-send request and stores what was sent before the caller hears
 * back. On success it logs statistics event "008". Each returned NoticeBean is normalised: times
 * become milliseconds, text fields are URL-decoded, and the send flag is applied. The bean is then
 * written as a new row through the notice database's insertMySend and broadcast. After the loop,
 * the receiver JSON is saved as the most recent send target. The wrapped callback always runs
 * last, whether the request succeeded or not.
 */
package com.prirarix.whistle.common.http;

import android.content.ContentValues;
import android.text.TextUtils;

import com.prirarix.whistle.common.entity.GetMessageInfoResult;
import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.entity.ReceiverBean;
import com.prirarix.whistle.common.manager.NoticeManager;
import com.prirarix.whistle.common.manager.RecentReceiverManager;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.StatisticsUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;

import java.net.URLDecoder;
import java.util.Iterator;

final class MessageSyncCallback extends LoadingResponseCallback {
    final WhistleApi context;

	/**
	 * sendFlag must hold a decimal integer string, because handleResponse passes it to
	 * Integer.parseInt for every returned notice.
	 */
	MessageSyncCallback(WhistleApi whistleapi, String s, String s1, LoadingResponseCallback loadingresponsecallback) {
		super();
		context = whistleapi;
		sendFlag = s;
		receiverJson = s1;
		callback = loadingresponsecallback;
	}

	@Override
	public final void handleResponse(HttpRequestTask httprequesttask) {
		DataObject dataobject = (DataObject)httprequesttask.data;
		// On failure nothing is stored or broadcast, and the response goes straight to the wrapped
		// callback.
		if (dataobject.isOk()) {
			StatisticsUtils.onCountEventWithMap(context.application, "008", StatisticsUtils.buildCommonParams());
			Iterator iterator = ((GetMessageInfoResult)dataobject.getData()).getMsg_info().iterator();
			do {
				if (!iterator.hasNext())
					break;
				NoticeBean noticebean = (NoticeBean)iterator.next();
				// The server sends seconds and local code uses milliseconds, so a send_time of
				// 1500 becomes 1500000. The ContentValues below read these already-converted
				// values.
				noticebean.setSend_time(1000L * noticebean.getSend_time());
				noticebean.setCreate_time(1000L * noticebean.getCreate_time());
				noticebean.setRecv_time(System.currentTimeMillis());
				if (!TextUtils.isEmpty(noticebean.getTitle()))
					noticebean.setTitle(URLDecoder.decode(noticebean.getTitle()));
				noticebean.setMsg_content(URLDecoder.decode(noticebean.getMsg_content()));
				if (noticebean.getReceipt_opt_json() != null)
					noticebean.setReceipt_opt_json(URLDecoder.decode(noticebean.getReceipt_opt_json()));
				// A non-numeric sendFlag throws NumberFormatException here, which stops the loop
				// partway through the notices.
				noticebean.setIsSendFlag(Integer.parseInt(sendFlag));
				NoticeManager noticemanager = context.application.noticeManager;
				ContentValues contentvalues = new ContentValues();
				contentvalues.put("msg_content", noticebean.getMsg_content());
				contentvalues.put("title", noticebean.getTitle());
				contentvalues.put("create_time", Long.valueOf(noticebean.getCreate_time()));
				contentvalues.put("real_send_time", Long.valueOf(noticebean.getSend_time()));
				contentvalues.put("msg_type", Integer.valueOf(noticebean.getMsg_type()));
				contentvalues.put("send_uid", noticebean.getSend_uid());
				contentvalues.put("msg_id", noticebean.getMsg_id());
				// Rows start unread and not cancelled, whatever the server sent.
				contentvalues.put("is_read", Integer.valueOf(0));
				contentvalues.put("recv_time", Long.valueOf(noticebean.getRecv_time()));
				contentvalues.put("is_cancel", Integer.valueOf(0));
				contentvalues.put("schedule_flag", Integer.valueOf(noticebean.getIsSendFlag()));
				contentvalues.put("is_receipt", Integer.valueOf(noticebean.getIs_receipt()));
				contentvalues.put("receipt_opt", noticebean.getReceipt_opt_json());
				contentvalues.put("is_official", Integer.valueOf(noticebean.getIs_authoritative()));
				noticemanager.noticeDatabase.insertMySend(contentvalues);
				// The broadcast goes out after the insert, so listeners can find the row already
				// stored.
				BroadcastUtils.sendBroadcastWithData("com.prirarix.whistle.send_new_notice", noticebean);
			} while (true);
			RecentReceiverManager recentreceivermanager = context.application.notificationManager;
			String s = receiverJson;
			// This runs once per successful response, after all notices, even when msg_info is
			// empty.
			recentreceivermanager.saveLastSendLines((ReceiverBean)WhistleUtils.gson.fromJson(s, ReceiverBean.class));
		}
		// The outer callback runs after the database writes, so it sees the stored notices.
		callback.handleResponse(httprequesttask);
	}

	final String sendFlag;
	final String receiverJson;
	final LoadingResponseCallback callback;
}
