/*
 * Keeps instant-messaging notification settings: sound, vibration, headphone playback mode, theme
 * index and the set of groups whose messages are rejected. Values live in PreferenceCache.
 * loadSettings copies them all into fields, and each getter calls it first, so a read reflects
 * what is stored rather than earlier writes to the public fields. setHeadPhoneModel writes one
 * setting back, broadcasts the change and can show a toast. ThemeSelect maps theme tags, drawable
 * ids and indices to three fixed themes.
 */
package com.prirarix.whistle.common.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.cache.PreferenceCache;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.widget.CustomToast;

import java.util.HashSet;
import java.util.Set;

/**
 * IM设置项属性
 * <p>
 * 推送声音、震动、布局ID存储
 */
public final class IMSettingManager {

    private boolean        headPhoneModel;
    public  boolean        soundEnabled;
    public  boolean        vibrateEnabled;
    public  int            themeIndex      = 0;
    public  Set<String>    rejectGroups;
    private Context        context         = null;
    private SharedPreferences preferences = null;

    public IMSettingManager(Context context) {
        this.context = context;
    }

    /**
     * Reads every key on each call; absent keys give sound, vibrate and headphone mode true and an
     * empty reject set.
     */
    public final void loadSettings() {
        soundEnabled = PreferenceCache.getBoolean("sound", true);
        vibrateEnabled = PreferenceCache.getBoolean("vibrate", true);
        headPhoneModel = PreferenceCache.getBoolean("head_phone_model", true);
        themeIndex = PreferenceCache.getInt("themeIndex", R.drawable.top_bar_bg_1);
        rejectGroups = PreferenceCache.getStringSet("rejectGroup", new HashSet<String>());
    }


    public final boolean isSoundEnabled() {
        this.loadSettings();
        return soundEnabled;
    }

    public final boolean isHeadPhoneModel() {
        this.loadSettings();
        return headPhoneModel;
    }

    public final boolean isVibrateEnabled() {
        this.loadSettings();
        return vibrateEnabled;
    }

    /**
     * 是否拒绝了该部门的消息
     *
     * @param groupId 部门id
     */
    public final boolean isGroupRejected(String groupId) {
        this.loadSettings();
        // Checks the set just reloaded, so a group added to the stored set elsewhere counts at
        // once.
        return this.rejectGroups.contains(groupId);
    }

    /**
     * 设置是否耳机模式
     *
     * @param isHeadPhoneModel 是否耳机模式
     * @param showToast        是否提示
     */
    public final void setHeadPhoneModel(boolean isHeadPhoneModel, boolean showToast) {
        headPhoneModel = isHeadPhoneModel;
        // Persisted before the broadcast goes out, so the stored value is already written when the
        // action is sent.
        PreferenceCache.putBoolean("head_phone_model", this.headPhoneModel);
        BroadcastUtils.sendBroadcast2("com.prirarix.whistle.action_voice_play_model_changed");
        if (showToast) {
            // True picks the headphone message, false the speaker message.
            int resId = isHeadPhoneModel ? R.string.has_changed_head_phone_model : R.string
                    .has_changed_speaker_phone_model;
            CustomToast.showResource(context, resId);
        }
    }


    /**
     * Three themes, each with a tag, drawable ids and an index; every lookup falls back to Blue.
     */
    public enum ThemeSelect {

        Blue("blue", R.drawable.top_bar_bg_blue, R.drawable.top_bar_bg_blue, 0),
        Red("red", R.drawable.top_bar_bg_red, R.drawable.top_bar_bg_red, 1),
        Green("green", R.drawable.top_bar_bg_green, R.drawable.top_bar_bg_green, 2);

        String tag;
        public int themeSrcId          = R.drawable.top_bar_bg_blue;
        public int index               = 0;
        public int mainPageThemeSrcId  = R.drawable.top_bar_bg_blue;
        private static ThemeSelect defaultTheme = ThemeSelect.Blue;

        private ThemeSelect(String tag, int themeSrcId, int mainPageThemeSrcId, int index) {
            this.tag = tag;
            this.themeSrcId = themeSrcId;
            this.index = index;
            this.mainPageThemeSrcId = mainPageThemeSrcId;
        }

        public static ThemeSelect createByTag(String tag) {
            for (ThemeSelect theme : ThemeSelect.values()) {
                if (theme.tag.equals(tag)) {
                    return theme;
                }
            }
            // An unmatched or null tag gives Blue, since equals with a null argument is false.
            return defaultTheme;
        }

        public static ThemeSelect createByTagSrcId(int themeSrcId) {
            for (ThemeSelect theme : ThemeSelect.values()) {
                if (theme.themeSrcId == themeSrcId) {
                    return theme;
                }
            }
            return defaultTheme;
        }

        /**
         * Example: index 1 gives Red, while index 5 matches nothing and gives Blue.
         */
        public static ThemeSelect createByIndex(int index) {
            for (ThemeSelect theme : ThemeSelect.values()) {
                if (theme.index == index) {
                    return theme;
                }
            }
            return defaultTheme;
        }
    }
}
