/*
 * Serializable per-school configuration: school name, domain and pinyin, service addresses, an app
 * key and secret, images, the score switch, a disclaimer and two title-bar settings. Most members
 * are plain getters and setters. The only logic is in isScoresOpen, DisclaimerBean.isShow and
 * DisclaimerBean's equality.
 */
package com.prirarix.whistle.common.entity;

import java.io.Serializable;

public class CloudConfig implements Serializable {
    private String name;//校名全称
    private String domain;//域名
    private String pinyin;//拼音
    private boolean default11; //是否是默认配置

    /**
     * The crash-log, download and message-server address fields share their names with fields in
     * ConfigBean; each class holds its own copy.
     */
    private String url_crash_upload;//日志上传接口地址
    private String url_download;//下载包地址
    private String url_main_server;//消息服务器地址

    private String url_upload;//上传地址
    /**
     * Kept as a raw string and not parsed here.
     */
    private String config_update_time;//配置更新时间
    private String memo;

    /**
     * The accessors for these two fields are named without the and_ prefix (getUmeng_app_key and
     * so on). Gson maps JSON by field name, so the JSON keys must keep the prefix.
     */
    private String and_umeng_app_key;
    private String and_umeng_app_secret;

    private String api_server;

    private String QRUrl;

    private String icon_url;

    /**
     * Single background image string, kept apart from the per-role images in
     * campuscard_bgd_img_new.
     */
    private String campuscard_bgd_img;

    private int is_scores;//0-关闭 1-开启

    public SchoolCardBg getCampuscard_bgd_img_new() {
        return campuscard_bgd_img_new;
    }

    public void setCampuscard_bgd_img_new(SchoolCardBg campuscard_bgd_img_new) {
        this.campuscard_bgd_img_new = campuscard_bgd_img_new;
    }

    /**
     * Background images for students, teachers and others. As a non-static inner class, each
     * instance is tied to an enclosing CloudConfig.
     */
    public class SchoolCardBg {

        private String student_bkg_img;

        private String teacher_bkg_img;

        private String other_bkg_img;

        public String getOther_bkg_img() {
            return other_bkg_img;
        }

        public String getStudent_bkg_img() {
            return student_bkg_img;
        }

        public String getTeacher_bkg_img() {
            return teacher_bkg_img;
        }
    }

    private SchoolCardBg campuscard_bgd_img_new;

    public String getMemo_ex() {
        return memo_ex;
    }

    public void setMemo_ex(String memo_ex) {
        this.memo_ex = memo_ex;
    }

    private String memo_ex;

    public DisclaimerBean getDisclaimer() {
        return disclaimer;
    }

    public void setDisclaimer(DisclaimerBean disclaimer) {
        this.disclaimer = disclaimer;
    }

    private DisclaimerBean disclaimer;//免责

    private String eb;

    /**
     * Disclaimer block whose fields are public and read directly.
     */
    public static class DisclaimerBean implements Serializable{
        public int is_show;
        public String title;
        public String content;

        /**
         * Only is_show equal to 1 shows the disclaimer; 0 and any other value hide it.
         */
        public boolean isShow() {
            return is_show == 1;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (!(obj instanceof DisclaimerBean)) {
                return false;
            }
            DisclaimerBean that = (DisclaimerBean) obj;
            // Two beans are equal when both content and title match (&& binds before ||);
            // otherwise the check falls back to Object's identity test.
            return that.content.equals(this.content) && that.title.equals(this.title) || super.equals(obj);
        }
    }

    private CustomTitleBarBean ex_field;

    private CustomTitleBarBean ex_field_j;

    public String getConfig_update_time() {
        return config_update_time;
    }

    public void setConfig_update_time(String config_update_time) {
        this.config_update_time = config_update_time;
    }

    public String getUmeng_app_key() {
        return and_umeng_app_key;
    }

    public void setUmeng_app_key(String umeng_app_key) {
        this.and_umeng_app_key = umeng_app_key;
    }

    public String getUmeng_app_secret() {
        return and_umeng_app_secret;
    }

    public void setUmeng_app_secret(String umeng_app_secret) {
        this.and_umeng_app_secret = umeng_app_secret;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }


    public boolean isDefault11() {
        return default11;
    }

    public void setDefault11(boolean default11) {
        this.default11 = default11;
    }

    public String getUrl_crash_upload() {
        return url_crash_upload;
    }

    public void setUrl_crash_upload(String url_crash_upload) {
        this.url_crash_upload = url_crash_upload;
    }

    public String getUrl_download() {
        return url_download;
    }

    public void setUrl_download(String url_download) {
        this.url_download = url_download;
    }

    public String getUrl_main_server() {
        return url_main_server;
    }

    public void setUrl_main_server(String url_main_server) {
        this.url_main_server = url_main_server;
    }

    public String getUrl_upload() {
        return url_upload;
    }

    public void setUrl_upload(String url_upload) {
        this.url_upload = url_upload;
    }

    public String getMemo() {
        return memo;
    }

    public String getApi_server() {
        return api_server;
    }

    public void setApi_server(String api_server) {
        this.api_server = api_server;
    }

    public String getQRUrl() {
        return QRUrl;
    }

    public void setQRUrl(String QRUrl) {
        this.QRUrl = QRUrl;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getCampuscard_bgd_img() {
        return campuscard_bgd_img;
    }

    public void setCampuscard_bgd_img(String campuscard_bgd_img) {
        this.campuscard_bgd_img = campuscard_bgd_img;
    }

    public int getIs_scores() {
        return is_scores;
    }

    /**
     * True only for exactly 1; 0 and any unexpected value both read as closed.
     */
    public boolean isScoresOpen() {
        return is_scores == 1;
    }

    public String getEb() {
        return eb;
    }

    public void setEb(String eb) {
        this.eb = eb;
    }

    public CustomTitleBarBean getEx_field() {
        return ex_field;
    }

    public void setEx_field(CustomTitleBarBean ex_field) {
        this.ex_field = ex_field;
    }

    public CustomTitleBarBean getEx_field_j() {
        return ex_field_j;
    }

    public void setEx_field_j(CustomTitleBarBean ex_field_j) {
        this.ex_field_j = ex_field_j;
    }
}
