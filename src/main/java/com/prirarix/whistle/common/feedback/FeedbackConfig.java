/*
 * Supplies one build's fixed settings: app name, server query paths, version strings and feature
 * switches. Each is an instance getter returning a constant. A few getters return another getter's
 * value, so a subclass that overrides the base getter changes both. The static openFeedback
 * gathers the signed-in user's contact fields and the server details into a JSON object. It hands
 * that object to the feedback SDK before opening its page.
 */
package com.prirarix.whistle.common.feedback;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.cache.HistorySchema;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.utils.JsonUtils;
import com.prirarix.whistle.common.utils.LogUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.umeng.fb.model.UserInfo;

import org.json.JSONObject;

public class FeedbackConfig {
    private static final String TAG = FeedbackConfig.class.getSimpleName();
    public HistorySchema cache;

    public HistorySchema getCache() {
        return null;
    }

    public String getAppName() {
        return "new_Whistle";
    }

    public String getConfInfoParam() {
        return "?m=confInfo&a=";
    }

    public String getConfInfoPath() {
        return "/cloudwhistle/index.php?m=confInfo";
    }

    public boolean isDebugMode() {
        return false;
    }

    public boolean isAutoUpdate() {
        return true;
    }

    public boolean isOfflineEnabled() {
        return false;
    }

    public String getOrgSearchQuery() {
        return "m=orginfo&a=searchUsrOrOrgInfo";
    }

    @DrawableRes
    public int getIconResId() {
        return -1;
    }

    public boolean isGuestAllowed() {
        return false;
    }

    public boolean isLogEnabled() {
        return false;
    }

    public boolean isCacheEnabled() {
        return false;
    }

    public boolean isPushEnabled() {
        return true;
    }

    public boolean isTestServer() {
        return false;
    }

    public boolean isCrashReportEnabled() {
        return false;
    }

    public boolean isSsoEnabled() {
        return false;
    }

    public boolean isFeedbackSupported() {
        return true;
    }

    // Attaches the current user's contact details as hidden info before opening the feedback page.
    public static void openFeedback(Context context) {
        // Without a network connection the method returns and no feedback page is opened.
        if (WhistleUtils.isNetworkConnected(context)) {
            // Stays empty when the default user is current, and is then still passed to the SDK as
            // {}.
            JSONObject extroInfo = new JSONObject();
            // Identity comparison with the shared default user is how a signed-in account is told
            // apart.
            if (WhistleApplication.getInstance().getCurrentUser() != UserBean.getDefaultUser()) {
                UserBean user = WhistleApplication.getInstance().getCurrentUser();
                String userName = user.getName();
                String email = user.getEmail();
                String phoneNumber = user.getCelphone();
                String jId = user.getJid();
                String landline = user.getLandline();
                UserInfo userInfo = new UserInfo();
                JSONObject conact = new JSONObject();
                // Each field is written only when non-empty, so the contact object holds just the
                // details this user actually has.
                if (!TextUtils.isEmpty(userName)) {
                    JsonUtils.putString(conact, "name", userName);
                }
                if (!TextUtils.isEmpty(email)) {
                    JsonUtils.putString(conact, "email", email);
                }
                if (!TextUtils.isEmpty(phoneNumber)) {
                    JsonUtils.putString(conact, "phone", phoneNumber);
                }
                if (!TextUtils.isEmpty(jId)) {
                    JsonUtils.putString(conact, "jid", jId);
                }
                if (!TextUtils.isEmpty(landline)) {
                    JsonUtils.putString(conact, "landline", landline);
                }
                // Domain and eb come from the application rather than the user, yet they are only
                // added inside this signed-in branch.
                if (!TextUtils.isEmpty(WhistleApplication.getInstance().getServerDomain()))
                    JsonUtils.putString(conact, "domain", WhistleApplication.getInstance().getServerDomain());
                if (!TextUtils.isEmpty(WhistleApplication.getInstance().getEbAddress())) {
                    JsonUtils.putString(conact, "eb", WhistleApplication.getInstance().getEbAddress());
                }
                // hidden_info is attached only if at least one key was written. A user with only
                // an email "x", and no domain or eb, yields {"hidden_info":{"email":"x"}}. A
                // signed-in user with no fields and no domain or eb yields {}.
                if (conact.keys().hasNext()) {
                    JsonUtils.putObject(extroInfo, "hidden_info", conact);
                }
            }
            LogUtils.d(TAG, "set hidden info :" + extroInfo.toString());
            // The extra info is set before the activity is opened, so the page starts with this
            // user's details already in place.
            FeedbackAPI.setAppExtInfo(extroInfo);
            FeedbackAPI.openFeedbackActivity();
        }
    }

    public String getVersion() {
        return "5.3";
    }

    public String getKeyName() {
        return "whistlekey";
    }

    public String getAppId() {
        return "YOUR_APP_ID";
    }

    public boolean isCustomTheme() {
        return false;
    }

    /** 对方版本低于此版本时聊天消息按低版本显示 */
    public String getMinVersion() {
        // Returns the same "5.3" as getVersion, so any peer below this build's own version gets
        // the low-version message display.
        return getVersion();
    }

    /** 通讯录区分老师与学生、家长 */
    public boolean needDistinguishRole() {
        return true;
    }

    public boolean isWhiteStyle() {
        return false;
    }

    /** 学生不能回执 */
    public boolean isReceiptRestricted() {
        return false;
    }

    public boolean isNewChatMode() {
        return false;
    }

    /** 请求带学校 eb 参数 */
    public boolean isEbEnabled() {
        return true;
    }

    /** 登录账号追加 "_" + eb */
    public boolean appendEbToAccount() {
        // Follows isEbEnabled, so a subclass that turns off eb parameters also drops the "_" + eb
        // account suffix unless it overrides this method too.
        return isEbEnabled();
    }

    /** 只能给老师打电话 */
    public boolean restrictsCallToTeachers() {
        return false;
    }

    public boolean isSubscriptionEnabled() {
        return true;
    }

    /** 有学生账号（学生可绑定家长） */
    public boolean isStudentVersion() {
        return true;
    }

    /** 签阅 */
    public boolean isMarkEnabled() {
        return true;
    }

    public boolean isBindPhoneEnabled() {
        return true;
    }

    public boolean isBindParentEnabled() {
        return true;
    }

    /** 个人页显示班主任标签 */
    public boolean isClassTeacherTagEnabled() {
        return true;
    }

    /** 学生不显示回执 */
    public boolean isStudentReceiptHidden() {
        return false;
    }
}
