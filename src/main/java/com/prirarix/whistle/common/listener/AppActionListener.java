/*
 * Runs a subclass's performAction only when the Hyphenate chat client (EMClient) is both logged in
 * and connected. Otherwise it checks the network and asks the server for the current user's chat
 * login secret. OrgInfoCallback, EaseLoginCallBack and EaseLoginSuccessRunnable then carry the
 * login forward until performAction runs on the main thread. With no network it only shows a
 * toast.
 */
package com.prirarix.whistle.common.listener;

import android.view.View;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.http.HttpExecutor;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.http.StringResponseType2;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.ChatUserManager;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.CustomToast;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 应用相关操作的Listener 先判断环信是否登陆成功，如果不成功就登陆环信，环信成功后再执行相应操作
 */
public abstract class AppActionListener implements View.OnClickListener {

	@Override
	public final void onClick(View v) {
		// Both flags must hold, because a previous login alone is not enough when the connection
		// tracked by ChatUserManager is down.
		boolean isEaseLoggedIn = EMClient.getInstance().isLoggedInBefore();
		boolean isConnected = ChatUserManager.getInstance().connected;
		if (isEaseLoggedIn && isConnected) {
			performAction();
		} else {
			if (!WhistleUtils.isNetworkConnected(v.getContext())) {
				CustomToast.createWithResource(v.getContext(), R.string.network_Unavailable, Toast.LENGTH_SHORT).show();
				return;
			}
			final String aid = WhistleApplication.getInstance().getCurrentUserId();
			final WhistleApi whistleApi = WhistleApi.getInstance();
			// The callback keeps this listener and the clicked view. After login it can then run
			// performAction, and error dialogs can get a Context from the view.
			LoadingResponseCallback callback = new OrgInfoCallback(this, v);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("aid", aid);

			StringResponseType2 responseType = new StringResponseType2(whistleApi);
			String url = "m=orginfo&a=getEaseUseEn";
			Type type = responseType.getType();
			// The request goes out with the code 400011 and the StringResponseType2 type. The
			// callback reads the returned data as a String password.
			HttpRequestTask task = new HttpRequestTask(400011, url, params, callback,
					type, HttpRequest.HttpMethod.GET);
			HttpExecutor.execute(task);
		}
	}

	/**
	 * Runs on the main thread, either straight from onClick or after a successful chat login.
	 */
	public abstract void performAction();

}
