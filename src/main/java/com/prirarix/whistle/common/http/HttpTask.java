/*
 * Runs one HTTP request off the main thread and hands its parsed result back through
 * HttpExecutor.mainHandler. run adds common parameters to the request's headers map, sends it by
 * POST or GET to the URL resolved by UrlProvider, and parses the body into taskInfo.responseType
 * with HttpRequest.fromJsonResponse. If the device is offline or parsing yields null,
 * HttpErrorMessages.notFoundMessage stands in as the result. The result goes into taskInfo.data.
 * Request codes 100015 and 400112 then go straight to CallbackRunnable, and every other code goes
 * through ResultDispatchRunnable, which checks the response status for account kick-off.
 */
package com.prirarix.whistle.common.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.utils.LogUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;

import java.util.HashMap;

public class HttpTask implements Runnable {

    /**
     * Also used as the log tag by ResultDispatchRunnable.
     */
    static final String TAG = HttpTask.class.getSimpleName();
    /**
     * Request description. run writes the parsed result into its data field, and the posted
     * runnables read it.
     */
    HttpRequestTask taskInfo;
    /**
     * Written on the worker thread, then read on the main thread by the runnables posted at the
     * end of run.
     */
    Object result;

    private String responseBody;

    /**
     * Used only for the fallback message. Live responses are parsed inside
     * HttpRequest.fromJsonResponse.
     */
    private static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
            .create();

    public HttpTask(HttpRequestTask task) {
        taskInfo = task;
    }

    @Override
    public void run() {

        // Offline, no request is sent at all and the fallback result is built at once.
        if (WhistleUtils.isNetworkConnected(WhistleApplication.getInstance())) {

            // A method other than POST or GET leaves result null, so the fallback below replaces
            // it.
            switch (taskInfo.method) {
                case POST:
                    // addCommonParams changes taskInfo.headers in place. The showProgress flag is
                    // passed through to UrlProvider.resolveUrl.
                    responseBody = HttpRequest.post(addCommonParams(taskInfo.headers),
                            UrlProvider.resolveUrl(taskInfo.url, taskInfo.showProgress), taskInfo);
                    result = HttpRequest.fromJsonResponse(responseBody, taskInfo.responseType);
                    break;
                case GET:
                    LogUtils.debug("TaskThread", "taskInfo.mUrl   : " + taskInfo.url);
                    responseBody = HttpRequest.get(addCommonParams(taskInfo.headers),
                            UrlProvider.resolveUrl(taskInfo.url, taskInfo.showProgress), taskInfo);

                    result = HttpRequest.fromJsonResponse(responseBody, taskInfo.responseType);
                    break;
                default:
                    break;
            }

            // Parsing the fallback message into responseType means callbacks still receive the
            // expected wrapper type instead of null.
            if (result == null) {
                result = GSON.fromJson(HttpErrorMessages.notFoundMessage, taskInfo.responseType);
            }
        } else {
            // Without a responseType, the result is the raw message string and not a parsed
            // object.
            if (taskInfo.responseType == null) {
                result = HttpErrorMessages.notFoundMessage;
            } else {
                result = GSON.fromJson(HttpErrorMessages.notFoundMessage, taskInfo.responseType);
            }
        }

        // Set before posting, so the callbacks read the result from taskInfo.
        taskInfo.data = result;

        // Branches on the request's own code, not on the response status.
        switch (taskInfo.code) {
            case 100015:
            case 400112:
                // 不进行kickoff检测
                HttpExecutor.mainHandler.post(new CallbackRunnable(this));
                break;

            default:
                // Every other request code is checked for account kick-off status codes before
                // reaching its callback.
                HttpExecutor.mainHandler.post(new ResultDispatchRunnable(this));
                break;
        }

    }

    /**
     * 公共参数
     */
    private HashMap<String, String> addCommonParams(
            HashMap<String, String> params) {
        // Always overwritten, even if the caller supplied device_type.
        params.put("device_type", "android");
        // Keys the caller already set win. For example, a map holding uid "42" keeps it, while an
        // empty map gets uid "0" and city_id "10".
        if (!params.containsKey("uid")) {
            params.put("uid", "0");
        }

        if (!params.containsKey("aid")
                && !TextUtils.isEmpty(WhistleApplication.getInstance()
                .getCurrentUserId())) {
            params.put("aid",
                    WhistleApplication.getInstance().getCurrentUserId());
        }
        // The guard tests the user's user_id, but the value written is real_uid.
        if (!params.containsKey("real_uid")
                && !TextUtils.isEmpty(WhistleApplication.getInstance().getCurrentUser().getUser_id())) {
            params.put("real_uid", WhistleApplication.getInstance()
                    .getCurrentUser().getReal_uid());
        }
        if (!params.containsKey("city_id")) {
            params.put("city_id", "10");
        }

        // Any exception here is printed, and the keys after this block are still added.
        try {
            if (!params.containsKey("school")) {
                params.put("school", WhistleApplication.getInstance().getServerDomain());
            }
            // eb is added only when the service factory enables it and the address is non-empty.
            if (WhistleApplication.getInstance().serviceFactory.isEbEnabled()) {
                String ebAddress = WhistleApplication.getInstance().getEbAddress();
                if (!params.containsKey("eb")
                        && !TextUtils.isEmpty(ebAddress)) {
                    params.put("eb",
                            ebAddress);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 如果verify为空，则用本地的verify
        if (!params.containsKey("verify")
                && !TextUtils.isEmpty(WhistleApplication.getInstance()
                .getVerifyCode()) && 100015 != taskInfo.code) {
            // Request code 100015 never receives the stored verify value.
            params.put("verify",
                    WhistleApplication.getInstance().getVerifyCode());
        }
        // Always overwritten with the installed app version name.
        params.put("app_version",
                WhistleUtils.getAppVersionName(WhistleApplication.getInstance()));
        // Reference comparison, so only a user object other than the default instance adds
        // identity.
        if (!params.containsKey("identity") && WhistleApplication.getInstance().getCurrentUser() != UserBean.getDefaultUser()) {
            params.put("identity", WhistleApplication.getInstance().getCurrentUser().getIdentity());
        }
        return params;
    }
}
