/*
 * Supplies this app's fixed settings to the shared FeedbackConfig base: a lazily built local
 * message schema, server query fragments and paths, feature switches, and identity values such as
 * app name, key name and version. Every override is final, so no subclass can change these values.
 */
package com.fenvolix.school;

import com.prirarix.whistle.common.cache.HistorySchema;
import com.prirarix.whistle.common.feedback.FeedbackConfig;
import com.fenvolix.school.db.MessageSchema;

public class AppConfig extends FeedbackConfig {

    private static final String TAG = AppConfig.class.getSimpleName();

    @Override
    public final HistorySchema getCache() {
        // Builds the MessageSchema on the first call and returns that same instance afterwards;
        // the cache field comes from FeedbackConfig.
        if (cache == null) { cache = new MessageSchema(); }
        return cache;
    }

    @Override
    public final String getAppName() { return "whistle_k12"; }

    @Override
    public final String getConfInfoParam() { return "?m=confInfo&a=getKidsAddress&stage="; }

    @Override
    public final String getConfInfoPath() { return "/whistlekids/index.php?m=confInfo"; }

    @Override
    public final boolean isDebugMode() { return true; }

    @Override
    public final boolean isAutoUpdate() { return true; }

    @Override
    public final boolean isOfflineEnabled() { return true; }

    @Override
    public final String getOrgSearchQuery() { return "m=orginfo&a=searchUsrOrOrgKidsInfo"; }

    @Override
    public final boolean isLogEnabled() { return true; }

    @Override
    public final boolean isCacheEnabled() { return true; }

    @Override
    public final boolean isPushEnabled() { return true; }

    @Override
    public final boolean isTestServer() { return true; }

    @Override
    public final boolean isCrashReportEnabled() { return true; }

    @Override
    public final boolean isSsoEnabled() { return true; }

    @Override
    public final int getIconResId() { return R.drawable.icon_head_org; }

    @Override
    public final boolean isFeedbackSupported() { return false; }

    @Override
    public final boolean isGuestAllowed() { return true; }

    @Override
    public final String getVersion() { return "1.0"; }

    @Override
    public final String getKeyName() { return "whistlekey_kids"; }

    @Override
    public final String getAppId() { return "YOUR_APP_ID"; }

    @Override
    public final boolean isCustomTheme() {
        return true;
    }
}
