// Stand-in for the Alibaba feedback SDK's FeedbackAPI (no registry here serves it, and its feedback service
// can't be had): keeps the app's ext info, opens the feedback screen and answers the unread-reply count.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class FeedbackAPI {
    public static Context mContext;
    public static Activity activity;
    public static JSONObject mExtInfo;
    public static final Map<String, String> mFeedbackCustomInfoMap = new HashMap<String, String>();
    public static final ErrorManager mErrorManager = new ErrorManager();
    public static void init(Application application, String appKey) {
        mContext = application;
        mFeedbackCustomInfoMap.put("appkey", appKey);
    }

    public static void setAppExtInfo(JSONObject extInfo) {
        mExtInfo = extInfo;
    }

    public static void openFeedbackActivity() {
        mContext.startActivity(new Intent(mContext, FeedbackActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void getFeedbackUnreadCount(IUnreadCountCallback callback) {
        if (mContext == null) {
            callback.onError(-1, "FeedbackAPI is not initialized");
        } else {
            // no feedback service answers here: no reply is unread
            callback.onSuccess(0);
        }
    }

    public static final class ErrorManager {
        public void showError(Context context, String message) {
            new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
        }
    }
}
