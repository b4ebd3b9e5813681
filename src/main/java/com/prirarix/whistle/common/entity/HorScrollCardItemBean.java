/*
 * One item of a horizontally scrolling card: title, subtitle, image and target url. Unlike most
 * beans here, it is not Serializable.
 */
package com.prirarix.whistle.common.entity;

/**
 * 横向滚动卡片条目
 */
public class HorScrollCardItemBean {
    private String title;
    private String subtitle;
    private String image;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
