/*
 * Serializable global configuration made of raw strings, Dates and a long. It holds city and
 * school list payloads, each with its own Date timestamp, hot cities and a returned timestamp. It
 * also holds server addresses for crash logs, downloads, feedback, messaging (plain and https),
 * uploads and the web server. Every field has a plain getter and setter with no checks or
 * defaults, so an unset string stays null and the long timestamp stays 0.
 */
package com.prirarix.whistle.common.entity;

import java.io.Serializable;
import java.util.Date;

public class ConfigBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps saved instances readable after compatible field changes; it
     * has to change when a change breaks old serialized data.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The list payloads are stored as raw strings and are not parsed in this class.
     */
    private String game_city_list;

    /**
     * Each list has its own Date timestamp, separate from the long timestamp field, and the two
     * kinds are never compared or synced here.
     */
    private Date game_city_list_timestamp;

    private String game_school_list;

    private Date game_school_list_timestamp;

    private String hot_city;

    private long timestamp;//返回时间

    private String url_crash_upload;//日志上传接口地址

    private String url_download;//下载包地址

    private String url_feedback;//意见反馈地址

    private String url_main_server;//消息服务器地址

    /**
     * Secure counterpart to url_main_server. The two are set independently, so either can be null
     * while the other holds a value.
     */
    private String url_main_server_https;

    private String url_upload;//上传地址

    private String url_web_server;//web服务器地址

    public String getHot_city() {
        return hot_city;
    }

    public void setHot_city(String hot_city) {
        this.hot_city = hot_city;
    }

    public String getGame_school_list() {
        return game_school_list;
    }

    public void setGame_school_list(String game_school_list) {
        this.game_school_list = game_school_list;
    }

    public String getGame_city_list() {
        return game_city_list;
    }

    public void setGame_city_list(String game_city_list) {
        this.game_city_list = game_city_list;
    }

    public Date getGame_school_list_timestamp() {
        return game_school_list_timestamp;
    }

    public void setGame_school_list_timestamp(Date game_school_list_timestamp) {
        this.game_school_list_timestamp = game_school_list_timestamp;
    }

    public Date getGame_city_list_timestamp() {
        return game_city_list_timestamp;
    }

    public void setGame_city_list_timestamp(Date game_city_list_timestamp) {
        this.game_city_list_timestamp = game_city_list_timestamp;
    }

    public String getUrl_crash_upload() {
        return url_crash_upload;
    }

    public void setUrl_crash_upload(String url_crash_upload) {
        this.url_crash_upload = url_crash_upload;
    }

    public String getUrl_upload() {
        return url_upload;
    }

    public void setUrl_upload(String url_upload) {
        this.url_upload = url_upload;
    }

    public String getUrl_download() {
        return url_download;
    }

    public void setUrl_download(String url_download) {
        this.url_download = url_download;
    }

    public String getUrl_feedback() {
        return url_feedback;
    }

    public void setUrl_feedback(String url_feedback) {
        this.url_feedback = url_feedback;
    }

    public String getUrl_web_server() {
        return url_web_server;
    }

    public void setUrl_web_server(String url_web_server) {
        this.url_web_server = url_web_server;
    }

    public String getUrl_main_server() {
        return url_main_server;
    }

    public void setUrl_main_server(String url_main_server) {
        this.url_main_server = url_main_server;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getUrl_main_server_https() {
        return url_main_server_https;
    }

    public void setUrl_main_server_https(String url_main_server_https) {
        this.url_main_server_https = url_main_server_https;
    }
}
