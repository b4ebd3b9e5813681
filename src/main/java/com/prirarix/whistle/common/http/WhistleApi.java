/*
 * Builds each server call as an HttpRequestTask and hands it to HttpExecutor. Every request method
 * follows the same steps: optionally wrap the caller's callback in a decorator, fill a string map
 * with request keys, get a Gson Type from a TypeToken subclass, and construct the task from a
 * numeric request id, a route or URL, the map, the callback, that type and the HTTP method. The
 * instance is a per-application singleton, and getAppConfig also reads the static cachedResult and
 * loads its URL parts lazily from an asset file and from manifest meta-data.
 */
package com.prirarix.whistle.common.http;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.http.HttpRequest.HttpMethod;
import com.prirarix.whistle.common.utils.JsonUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WhistleApi {
	private static final String TAG = WhistleApi.class.getSimpleName();

	/**
	 * Replaced whenever the application it holds differs from the current one, so an instance tied
	 * to an earlier application object is never handed out.
	 */
	private static WhistleApi instance;
	public WhistleApplication application;

	private WhistleApi(Context context) {
		// Only the application context is kept, cast to WhistleApplication; an application of any
		// other class throws ClassCastException here.
		application = (WhistleApplication) context.getApplicationContext();
	}

	/**
	 * Synchronized on the class, so two threads cannot both see null and build separate instances;
	 * the no-argument overload uses the same lock and field.
	 */
	public synchronized static WhistleApi getInstance(Context cxt) {
		if (instance == null || instance.application != cxt.getApplicationContext())
			instance = new WhistleApi(cxt.getApplicationContext());
		return instance;
	}

	/**
	 * Makes the same check as the Context overload, but compares against
	 * WhistleApplication.getInstance() instead of a caller's context.
	 */
	public synchronized static WhistleApi getInstance() {
		if (instance == null || instance.application != WhistleApplication.getInstance())
			instance = new WhistleApi(WhistleApplication.getInstance());
		return instance;
	}

	/**
	 * Sends parent_id by GET with no callback wrapper, so the caller's callback receives the task
	 * parsed as OrgTreeResponseType2.
	 */
	public final void getOrgInfo(String parentId,
			LoadingResponseCallback callback) {
		Map<String, String> requestData = new HashMap<String, String>();
		requestData.put("parent_id", parentId);

		Type type = new OrgTreeResponseType2(this).getType();
		HttpRequestTask task = new HttpRequestTask(
				100001,
				"m=orginfo&a=getOrgInfo", requestData, callback, type, HttpMethod.GET);
		HttpExecutor.execute(task);
	}

	public final void sendAuthMsg(String sendUserId, String msgHeader,
			String msgBody, String msgTitle, String noticeTime, String isAllUsers,
			String authReceiverUserIds, String noticeReceiverUserIds,
			String isVoiceNotice, String isFeedback, String guestInfoJsonArray,
			String realNameMsg, LoadingResponseCallback callback) {
		// noticeReceiverUserIds is not part of the request; it reaches only MessageSyncCallback,
		// together with isAllUsers and the caller's callback.
		callback = new MessageSyncCallback(this, isAllUsers,
				noticeReceiverUserIds, callback);
		Map<String, String> requestData = new HashMap<String, String>();
		requestData.put("aid", sendUserId);
		requestData.put("msg_content", msgBody);
		// The names cross over: msgTitle is sent under title and msgHeader under msgTitle.
		requestData.put("title", msgTitle);
		requestData.put("msgTitle", msgHeader);
		requestData.put("send_time", noticeTime);
		requestData.put("isSendFlag", isAllUsers);
		requestData.put("is_receipt", isFeedback);
		requestData.put("fiter_str", realNameMsg);
		// The type key is fixed to notice for every call of this method, and the whole map is sent
		// by POST as a form body.
		requestData.put("type", "notice");
		requestData.put("recv_auth_user_list", authReceiverUserIds);
		requestData.put("is_authoritative", isVoiceNotice);
		requestData.put("receipt_opt_json", guestInfoJsonArray);

		Type type = new MessageInfoResponseType(this).getType();
		HttpRequestTask task = new HttpRequestTask(
				300000,
				"m=authority&a=sendAuthMsgInfo", requestData, callback, type,
				HttpMethod.POST);
		HttpExecutor.execute(task);
	}

	public final void getMsgInfo(String aid, String msg_id,
			LoadingResponseCallback callback) {
		// The task receives the NoticeTimeCallback wrapper rather than the caller's callback,
		// which the wrapper holds.
		callback = new NoticeTimeCallback(this, callback);
		Map<String, String> requestData = new HashMap<String, String>();
		requestData.put("aid", aid);
		requestData.put("msg_id", msg_id);

		Type type = new NoticeMessageInfoType(this).getType();
		HttpRequestTask task = new HttpRequestTask(
				300001,
				"m=orginfo&a=getMsgInfo", requestData, callback, type,
				HttpMethod.GET);
		HttpExecutor.execute(task);
	}

	/**
	 * userId is sent under the key student_number, and the reply is parsed with StringListType.
	 */
	public final void setClientId(String userId, String clientId,
			LoadingResponseCallback callback) {
		Map<String, String> requestData = new HashMap<String, String>();
		requestData.put("student_number", userId);
		requestData.put("client_id", clientId);

		Type type = new StringListType(this).getType();
		HttpRequestTask task = new HttpRequestTask(
				100002, "m=user&a=setClientId",
				requestData, callback, type, HttpMethod.GET);
		HttpExecutor.execute(task);
	}

	/**
	 * A null id sends nothing. Otherwise only the part before the first underscore is used, e.g.
	 * 12_34 requests user 12, and an id with no underscore is sent whole; the caller's callback is
	 * null, so getUserInfo wraps null in LoginCallback.
	 */
	public final void loadUserInfo(String otherAid) {
		if (otherAid == null)
			return;
		
		String[] split = otherAid.split("_");
		getUserInfo(split[0], null);
	}

	public final void getUserInfo(String otherAid,
			LoadingResponseCallback callback) {
		// Wrapping happens before the task is built, so the task always carries a LoginCallback,
		// even when the caller passed null.
		callback = new LoginCallback(this, callback);
		Map<String, String> requestData = new HashMap<String, String>();
		requestData.put("otheraid", otherAid);
		Type type = new UserLoginType(this).getType();
		HttpRequestTask task = new HttpRequestTask(
				100004,
				"m=orginfo&a=getUserInfo", requestData, callback, type,
				HttpMethod.GET);
		HttpExecutor.execute(task);
	}

	/**
	 * The whole map is serialized into one JSON text under param, e.g. {nick=a} becomes
	 * param={"nick":"a"}, and because the method is GET it travels in the query string.
	 */
	public final void setUserInfo(Map<String, String> userInfo,
			LoadingResponseCallback callback) {
		Map<String, String> requestData = new HashMap<String, String>();
		JSONObject jsonObject = new JSONObject(userInfo);
		requestData.put("param", jsonObject.toString());

		Type type = new SetUserInfoType(this).getType();
		HttpRequestTask task = new HttpRequestTask(
				100005,
				"m=orginfo&a=setUserInfo", requestData, callback, type,
				HttpMethod.GET);
		HttpExecutor.execute(task);
	}

	/**
	 * The map is empty but not null, so the POST carries an empty form body rather than none.
	 */
	public final void collectCard(LoadingResponseCallback callback) {
		Map<String, String> requestData = new HashMap<String, String>();

		Type type = new CardListType(this).getType();
		HttpRequestTask task = new HttpRequestTask(
				400042,
				"m=app&a=collectCard", requestData, callback, type,
				HttpMethod.POST);
		HttpExecutor.execute(task);
	}

	/**
	 * sort is sent as its decimal text, e.g. 3 becomes sort=3, in a POST form body.
	 */
	public final void addCard(String appId, int sort,
			LoadingResponseCallback callback) {
		Map<String, String> requestData = new HashMap<String, String>();
		requestData.put("app_id", appId);
		requestData.put("sort", String.valueOf(sort));

		Type type = new AddCardType(this).getType();
		HttpRequestTask task = new HttpRequestTask(
				400044, "m=app&a=addCard",
				requestData, callback, type, HttpMethod.POST);
		HttpExecutor.execute(task);
	}

	/**
	 * Only app_id is sent, by POST, and the reply is parsed with DelCardType.
	 */
	public final void delCard(String appId, LoadingResponseCallback callback) {
		Map<String, String> requestData = new HashMap<String, String>();
		requestData.put("app_id", appId);

		Type type = new DelCardType(this).getType();
		HttpRequestTask task = new HttpRequestTask(
				400045, "m=app&a=delCard",
				requestData, callback, type, HttpMethod.POST);
		HttpExecutor.execute(task);
	}

	/**
	 * offset and limit are sent as decimal text by GET, so they appear in the query string.
	 */
	public final void getCollectionList(int offset, int limit,
			LoadingResponseCallback callback) {
		Map<String, String> requestData = new HashMap<String, String>();
		requestData.put("offset", String.valueOf(offset));
		requestData.put("limit", String.valueOf(limit));

		Type type = new FavoriteListType(this).getType();
		HttpRequestTask task = new HttpRequestTask(
				400005, "m=collection&a=list",
				requestData, callback, type, HttpMethod.GET);
		HttpExecutor.execute(task);
	}

	/**
	 * pageSize is sent under the key limit, alongside offset and app_id.
	 */
	public final void getCommentList(String appId, int offset, int pageSize,
			LoadingResponseCallback callback) {
		Map<String, String> requestData = new HashMap<String, String>();
		requestData.put("offset", String.valueOf(offset));
		requestData.put("limit", String.valueOf(pageSize));
		requestData.put("app_id", appId);

		Type type = new CommentListResponseType(this).getType();
		HttpRequestTask task = new HttpRequestTask(
				400007, "m=comment&a=list",
				requestData, callback, type, HttpMethod.GET);
		HttpExecutor.execute(task);
	}

	/**
	 * The String argument type is sent as list_type; the Gson Type is kept in t so it does not
	 * clash with that parameter name.
	 */
	public final void searchApp(String searchMsg, String type,
			LoadingResponseCallback callback) {
		Map<String, String> requestData = new HashMap<String, String>();
		requestData.put("name", searchMsg);
		requestData.put("list_type", type);

		Type t = new AllSchoolAppResponseType(this).getType();
		HttpRequestTask task = new HttpRequestTask(
				400006, "m=app&a=search",
				requestData, callback, t, HttpMethod.GET);
		HttpExecutor.execute(task);
	}

	/**
	 * Sends an empty map by GET, and the reply is parsed with CarouselGalleryResponseType.
	 */
	public final void getGallery(LoadingResponseCallback callback) {
		Map<String, String> requestData = new HashMap<String, String>();

		Type type = new CarouselGalleryResponseType(this).getType();
		HttpRequestTask task = new HttpRequestTask(
				400010, "m=orginfo&a=getGallery",
				requestData, callback, type, HttpMethod.GET);
		HttpExecutor.execute(task);
	}
	
	/**
	 * The caller's callback is replaced by CustomOrgListCallback before the task is built, so the
	 * task carries the wrapper.
	 */
	public final void getCustomGroupList(
			LoadingResponseCallback callback) {
		callback = new CustomOrgListCallback(this, callback);
		Map<String, String> requestData = new HashMap<String, String>();
		
		Type type = new CustomOrgListResponseType(this).getType();
		HttpRequestTask task = new HttpRequestTask(
				100008, "m=orginfo&a=getCustomGroupList",
				requestData, callback, type, HttpMethod.GET);
		HttpExecutor.execute(task);
	}
	
	/**
	 * clientId is the only value sent, by GET, and the caller's callback is used unwrapped.
	 */
	public final void reSendMsgInfo(String clientId, LoadingResponseCallback callback){
		Map<String, String> requestData = new HashMap<String, String>();
		requestData.put("client_id", clientId);
		
		Type type = new ResendMsgInfoResponseType(this).getType();
		HttpRequestTask task = new HttpRequestTask(
				100013, "m=orginfo&a=reSendMsgInfo",
				requestData, callback, type, HttpMethod.GET);
		HttpExecutor.execute(task);
		
	}
	
	/**
	 * Static, so it is shared by every WhistleApi instance and survives the singleton being
	 * rebuilt for a new application; while it is non-null, getAppConfig answers from it without
	 * sending a request.
	 */
	static HttpRequestTask cachedResult = null;
	private String userId = null;
	/**
	 * confInfoUrl and environment stay null until first use and are looked up again on each call
	 * while they are still empty.
	 */
	private String confInfoUrl = null;
	private String environment = null;

	/**
	 * Reads conf_info_url from the bundled newwhistle_config.json asset; if the JSON cannot be
	 * parsed the field stays empty, so the next call reads the asset again.
	 */
	private String getConfInfoUrl() {
		if (TextUtils.isEmpty(confInfoUrl)) {
			String config = WhistleUtils.readAssetText(application,
					"newwhistle_config.json");
			try {
				JSONObject result = new JSONObject(config);
				confInfoUrl = JsonUtils.getString(result, "conf_info_url");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return confInfoUrl;
	}

	/**
	 * Takes the ENVIRONMENT entry from this package's manifest meta-data; a NameNotFoundException
	 * leaves it null, and the lookup repeats on the next call.
	 */
	private String getEnvironment() {
		if (TextUtils.isEmpty(environment)) {
			try {
				ApplicationInfo applicationInfo = application
						.getPackageManager().getApplicationInfo(
								application.getPackageName(),
								PackageManager.GET_META_DATA);
				environment = applicationInfo.metaData.getString("ENVIRONMENT");
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return environment;
	}

	public final void getAppConfig(LoadingResponseCallback callback) {
		// With a cached task the callback runs at once on the calling thread, no request is sent,
		// and the cached task is passed over as it is.
		if (cachedResult != null)
			callback.handleResponse(cachedResult);
		else {
			// Only the network path wraps the callback in CachedResponseCallback.
			callback = new CachedResponseCallback(this, callback);
			Map<String, String> requestData = new HashMap<String, String>();
			requestData.put("device", "android");
			requestData.put("version", WhistleUtils.getAppVersionName(application));
			Type type = new StringResponseType(this).getType();
			// Unlike the other tasks, the address is built by joining the configured
			// conf_info_url, serviceFactory.getConfInfoParam() and the environment with nothing
			// between them; a null part becomes the text null through string concatenation.
			HttpRequestTask task = new HttpRequestTask(
					110001, getConfInfoUrl()
							+ application.serviceFactory.getConfInfoParam()
							+ getEnvironment(), requestData, callback, type,
					HttpMethod.GET, false);
			HttpExecutor.execute(task);
		}
	}

	/**
	 * Sends nothing itself: it runs getAppConfig with a SchoolInfoCallback that holds imToken,
	 * userId and the caller's callback, so a cached config answers it at once.
	 */
	public final void sendInitMessage(String userId, String imToken,
			LoadingResponseCallback callback) {
		getAppConfig(new SchoolInfoCallback(this, imToken, userId, callback));
	}

	public final void checkVersion(LoadingResponseCallback callback) {
		Map<String, String> requestData = new HashMap<String, String>();
		requestData.put("app_version", WhistleUtils.getAppVersionName(application));
		requestData.put("device_type", "android");
		// aid, identity and verify are added only when the current user is not the very object
		// UserBean.getDefaultUser() returns, a reference comparison rather than equals.
		if (WhistleApplication.getInstance().getCurrentUser() != UserBean
				.getDefaultUser()) {
			requestData.put("aid", WhistleApplication.getInstance()
					.getCurrentUser().getUser_id());
			requestData.put("identity", WhistleApplication.getInstance()
					.getCurrentUser().getIdentity());
			requestData.put("verify", WhistleApplication.getInstance().getVerifyCode());
		}
		
		// school is sent on every call, so cloudConfig must already be set when checkVersion runs.
		requestData.put("school", WhistleApplication.getInstance().cloudConfig.getDomain());

		Type type = new UpdateInfoResponseType(this).getType();
		HttpRequestTask task = new HttpRequestTask(
				400112, "m=user&a=userVersionOpt",
				requestData, callback, type, HttpMethod.GET, true);
		HttpExecutor.execute(task);
	}

	/**
	 * type is sent as decimal text next to aid and app_id, and the caller's callback is used
	 * unwrapped.
	 */
	public final void setAppPv(String aid, int type, String appId,
			LoadingResponseCallback callback) {
		Map<String, String> requestData = new HashMap<String, String>();
		requestData.put("aid", aid);
		requestData.put("type", String.valueOf(type));
		requestData.put("app_id", appId);
		
		Type t = new ObjectResponseType7(this).getType();
		HttpRequestTask task = new HttpRequestTask(
				100019, "m=app&a=setAppPV", requestData,
				callback, t, HttpMethod.GET);
		HttpExecutor.execute(task);
	}

	public final void getAppInfo(String appId, LoadingResponseCallback callback) {
		// Wrapping here means a successful reply is saved through AppInfoCallback before the
		// caller's callback runs, and a failed one is passed on unchanged.
		callback = new AppInfoCallback(this, callback);
		Map<String, String> requestData = new HashMap<String, String>();
		requestData.put("app_id", appId);

		Type type = new AppBeanType(this).getType();
		HttpRequestTask task = new HttpRequestTask(
				400002, "m=app&a=detail",
				requestData, callback, type, HttpMethod.GET);
		HttpExecutor.execute(task);
	}

	/**
	 * otherAids is sent as one value under recv_user_list by POST, so several ids must already be
	 * joined into one string.
	 */
	public final void getImUserInfo(String otherAids,
			LoadingResponseCallback callback) {
		Map<String, String> requestData = new HashMap<String, String>();
		requestData.put("recv_user_list", otherAids);
		
		Type type = new OrgTreeResponseType(this).getType();
		HttpRequestTask task = new HttpRequestTask(
				100032, "m=imInfo&a=getUserInfo",
				requestData, callback, type, HttpMethod.POST);
		HttpExecutor.execute(task);
	}

	public final void getUsrAuthority(LoadingResponseCallback callback) {
		Map<String, String> requestData = new HashMap<String, String>();
		// type is always 1; no caller input reaches this request.
		requestData.put("type", "1");

		Type type = new AuthorityListResponseType(this).getType();
		HttpRequestTask task = new HttpRequestTask(
				100033, "m=authority&a=getUsrAuthority",
				requestData, callback, type, HttpMethod.POST);
		HttpExecutor.execute(task);
	}

	public final void optCustomAuthorityGroup(String authId, String nickName,
			String authUserList, int type, LoadingResponseCallback callback) {
		// The caller's callback is wrapped in ManagerRefreshCallbackAlt; authId, nickName and
		// authUserList go out as group_id, group_name and group_num.
		callback = new ManagerRefreshCallbackAlt(this, callback);

		Map<String, String> requestData = new HashMap<String, String>();
		requestData.put("group_id", authId);
		requestData.put("group_name", nickName);
		requestData.put("group_num", authUserList);
		requestData.put("type", String.valueOf(type));

		Type t = new ObjectResponseType10(this).getType();
		HttpRequestTask task = new HttpRequestTask(
				100038,
				"m=authority&a=optCustomAuthorityGroupInfo", requestData, callback, t,
				HttpMethod.POST);
		HttpExecutor.execute(task);
	}

	/**
	 * userId is sent under student_number by GET, and the reply is parsed with UserListDataType.
	 */
	public final void getParentList(String userId,
			LoadingResponseCallback callback) {
		Map<String, String> requestData = new HashMap<String, String>();
		requestData.put("student_number", userId);

		Type type = new UserListDataType(this).getType();
		HttpRequestTask task = new HttpRequestTask(
				400039, "m=kids&a=getParentList",
				requestData, callback, type, HttpMethod.GET);
		HttpExecutor.execute(task);
	}

	/**
	 * The identify argument is sent under the key identity by POST.
	 */
	public final void getClassInfo(String identify, LoadingResponseCallback callback) {
		Map<String, String> requestData = new HashMap<String, String>();
		requestData.put("identity", identify);

		Type type = new OrgTreeDataType(this).getType();
		HttpRequestTask task = new HttpRequestTask(
				100045, "m=kidsclass&a=getClassInfo",
				requestData, callback, type, HttpMethod.POST);
		HttpExecutor.execute(task);
	}

	/**
	 * All five values are sent as given by GET, so any null among them appears as the text null in
	 * the query.
	 */
	public final void setMsgReceiptState(String aid, String msgId,
			String isReceiptedFlag, String receiptOpt, String receiptOptInfo,
			LoadingResponseCallback callback) {
		Map<String, String> requestData = new HashMap<String, String>();
		requestData.put("aid", aid);
		requestData.put("msg_id", msgId);
		requestData.put("is_receipted_flag", isReceiptedFlag);
		requestData.put("receipt_opt", receiptOpt);
		requestData.put("receipt_opt_info", receiptOptInfo);

		Type type = new ReceiptListDataType(this).getType();
		HttpRequestTask task = new HttpRequestTask(
				300002, "m=receipt&a=setMsgReceiptState",
				requestData, callback, type, HttpMethod.GET);
		HttpExecutor.execute(task);
	}
	
	/**
	 * offset and limit are sent as decimal text, and the reply is parsed with EnergyDetailType.
	 */
	public final void getEnergyDetail(int offset, int limit, LoadingResponseCallback callback) {
		Map<String, String> requestData = new HashMap<String, String>();
		requestData.put("offset", String.valueOf(offset));
		requestData.put("limit", String.valueOf(limit));

		Type type = new EnergyDetailType(this).getType();
		HttpRequestTask task = new HttpRequestTask(
				500004, "m=growth&a=getEnergyDetail",
				requestData, callback, type, HttpMethod.GET);
		HttpExecutor.execute(task);
	}
	
	/**
	 * The type argument is sent under the key filter, with offset and limit as decimal text.
	 */
	public final void getCoinDetail(String type, int offset, int limit, LoadingResponseCallback callback) {
		Map<String, String> requestData = new HashMap<String, String>();
		requestData.put("filter", type);
		requestData.put("offset", String.valueOf(offset));
		requestData.put("limit", String.valueOf(limit));

		Type t = new CoinDetailType(this).getType();
		HttpRequestTask task = new HttpRequestTask(
				500007, "m=growth&a=getCoinDetail",
				requestData, callback, t, HttpMethod.GET);
		HttpExecutor.execute(task);
	}
	
	/**
	 * The task is built with a null callback, so no caller is told how the request ended.
	 */
	public final void addEnergy(int type) {
		Map<String, String> requestData = new HashMap<String, String>();
		requestData.put("op_type", String.valueOf(type));		
		// op_type 1 sends the first fixed reason text, and every other value sends the second.
		if (type == 1)
			requestData.put("reason", "每天登录微哨");			
		else
			requestData.put("reason", "微哨聊天");
			
		Type t = new UnspecifiedDataType(this).getType();
		HttpRequestTask task = new HttpRequestTask(
				500009, "m=growth&a=addEnergy",
				requestData, null, t, HttpMethod.GET);
		HttpExecutor.execute(task);
	}
}
