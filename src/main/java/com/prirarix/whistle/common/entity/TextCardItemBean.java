/*
 * Read-only entry for a text card: a title, a numeric time value and a URL.
 */
package com.prirarix.whistle.common.entity;

/**
 * 文字卡片条目
 */
public class TextCardItemBean {
    private String title;
    private long time;
    private String url;

    public String getTitle() {
        return title;
    }

    public long getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }
}
