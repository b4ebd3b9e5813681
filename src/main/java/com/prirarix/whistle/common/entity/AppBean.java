/*
 * Holds one app's data for the app center, home cards and subscriptions. Most fields have only
 * getters; the local flags for collection, recommendation, cancelled recommendation, card, new,
 * subscription, sort and expand also have setters. Two flags are kept as int and read through
 * boolean views with different rules: isNewApp counts as new when above zero, while issubscription
 * counts as subscribed only when it equals 1.
 */
package com.prirarix.whistle.common.entity;

import com.prirarix.whistle.R;

import java.io.Serializable;

/**
 * 应用（应用中心、首页卡片、订阅号）
 */
public class AppBean implements Serializable {

    /** 应用中心入口的图标 */
    public static int iconRes = R.drawable.icon_app_center;

    /**
     * APP_CENTER is the only constant. value holds the lowercase string app_center, which differs
     * from name(), which gives APP_CENTER.
     */
    public enum AppType {
        APP_CENTER("app_center");

        public final String value;

        AppType(String value) {
            this.value = value;
        }
    }

    /** 原生应用的包名与启动入口 */
    public static class CustomInfo implements Serializable {
        private String package_name;
        private String identifier;

        public String getPackage_name() {
            return package_name;
        }

        public String getIdentifier() {
            return identifier;
        }
    }

    private String app_id;
    private String app_name;
    private String icon;
    private String url;
    private String card_url;
    private String category;
    private String describe;
    private String developer;
    private String type;
    private String open_with;
    private String popularity;
    private String appPopularity;
    private long cs_mtime;
    private CustomInfo custom_info;
    private StatisticsInfo score;
    /**
     * Read through isCollection() and written through setIscollection.
     */
    private boolean iscollection;
    private boolean isRecommend;
    /**
     * Independent of isRecommend, so both can be true at once.
     */
    private boolean isCanelRecomend;
    private boolean isAddCard;
    /**
     * Stored as an int. setIsNew writes 1 or 0, while setNewApp stores any number as given, and
     * isNewApp() treats every value above zero as new, so 2 also counts.
     */
    private int isNewApp;
    /**
     * setIssubscription writes only 1 or 0, but a stored value such as 2 reads as not subscribed
     * in isSubscribe().
     */
    private int issubscription;
    private boolean expand;
    private int sort;

    public String getApp_id() {
        return app_id;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public String getCard_url() {
        return card_url;
    }

    public String getCategory() {
        return category;
    }

    public String getDescribe() {
        return describe;
    }

    public String getDeveloper() {
        return developer;
    }

    public String getType() {
        return type;
    }

    public String getOpen_with() {
        return open_with;
    }

    public String getPopularity() {
        return popularity;
    }

    public void setPopularity(String popularity) {
        this.popularity = popularity;
    }

    public String getAppPopularity() {
        return appPopularity;
    }

    public long getCs_mtime() {
        return cs_mtime;
    }

    public CustomInfo getCustom_info() {
        return custom_info;
    }

    public StatisticsInfo getScore() {
        return score;
    }

    public boolean isCollection() {
        return iscollection;
    }

    public void setIscollection(boolean iscollection) {
        this.iscollection = iscollection;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(boolean isRecommend) {
        this.isRecommend = isRecommend;
    }

    public boolean getIsCanelRecomend() {
        return isCanelRecomend;
    }

    public void setIsCanelRecomend(boolean isCanelRecomend) {
        this.isCanelRecomend = isCanelRecomend;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public boolean isAddCard() {
        return isAddCard;
    }

    public void setIsAddCard(boolean isAddCard) {
        this.isAddCard = isAddCard;
    }

    public int getIsNewApp() {
        return isNewApp;
    }

    /**
     * Zero and negative values give false; 1 and 5 both give true.
     */
    public boolean isNewApp() {
        return isNewApp > 0;
    }

    /**
     * Stores the raw number, unlike setIsNew, which maps the boolean to 1 or 0.
     */
    public void setNewApp(int isNewApp) {
        this.isNewApp = isNewApp;
    }

    public void setIsNew(boolean isNew) {
        this.isNewApp = isNew ? 1 : 0;
    }

    public int getIssubscription() {
        return issubscription;
    }

    public boolean isSubscribe() {
        return issubscription == 1;
    }

    public void setIssubscription(boolean subscribed) {
        this.issubscription = subscribed ? 1 : 0;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
