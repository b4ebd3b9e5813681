/*
 * Reports analytics events through MobclickAgent, prefixing every event id with "ws_", and builds
 * the parameter maps sent with them. The map builders read the server domain and the eb address
 * from the WhistleApplication singleton and add combined keys such as domain_app, so events can be
 * grouped by domain and app together.
 */
package com.prirarix.whistle.common.utils;

import android.content.Context;

import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.entity.AppBean;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public abstract class StatisticsUtils {
	
	private final static String TAG = StatisticsUtils.class.getSimpleName();
	
	static {
		// Runs once when the class is first loaded, before any event below is sent.
		MobclickAgent.setDebugMode(true);
	}
	
	public static void onCountEventWithMap(Context context, String event, Map<String, String> params) {
		LogUtils.d(TAG, "onCountEvent " + event + "    map:" + params);
		MobclickAgent.onEvent(context, "ws_" + event, params);
	}
	
	public static void onCountEvent(Context context, String event) {
		LogUtils.d(TAG, "onCountEvent " + event);
		MobclickAgent.onEvent(context, "ws_" + event);
	}
	
	public static void onDurationEvent(Context context, String event, Map<String, String> params, int du) {
		LogUtils.d(TAG, "onDurationEvent " + event + "   du:" + du + "    map:" + params);
		// du is passed to onEventValue as the numeric value of the event.
		MobclickAgent.onEventValue(context, "ws_" + event, params, du);
	}
	
	/** 
	 * 创建应用参数 
	 */
	public static Map<String, String> buildAppParams(String appname) {
		Map<String, String> params = new HashMap<>();
		String domain = WhistleApplication.getInstance().getServerDomain();
		params.put("domain", domain);
		params.put("eb", WhistleApplication.getInstance().getEbAddress());
		params.put("appname", appname);
		// Example: domain "a.example" and app "notes" give "a.example_notes"; a null domain gives
		// "null_notes" through string concatenation.
		params.put("domain_app", domain + "_" + appname);
		return params;
	}
	
	/** 
	 * 创建通用参数 
	 */
	public static Map<String, String> buildCommonParams() {
		Map<String, String> params = new HashMap<>();
		params.put("domain", WhistleApplication.getInstance().getServerDomain());
		params.put("eb", WhistleApplication.getInstance().getEbAddress());
		return params;
	}
	
	/** 
	 * 根据App对象创建应用参数 
	 */
	public static Map<String, String> buildAppParamsFromBean(AppBean appBean) {
		return buildAppParams(appBean.getApp_name());
	}
	
	/** 
	 * 创建应用类型参数 
	 */
	public static Map<String, String> buildAppTypeParams(AppBean appBean, String appType) {
		String domain = WhistleApplication.getInstance().getServerDomain();
		// Starts from the four-entry app map and adds two type keys, so the result has six
		// entries.
		Map<String, String> params = buildAppParams(appBean.getApp_name());
		params.put("app_type", appType);
		params.put("domain_app_type", domain + "_" + appType);
		return params;
	}
}
