/*
 * One home carousel slide: its id, image URI and target url, read only through getters.
 */
package com.prirarix.whistle.common.entity;

import java.io.Serializable;

/**
 * 首页轮播图
 */
public class CarouselGalleryBean implements Serializable {
    private String id;
    private String pic_uri;
    private String url;

    public String getId() {
        return id;
    }

    public String getPic_uri() {
        return pic_uri;
    }

    public String getUrl() {
        return url;
    }
}
