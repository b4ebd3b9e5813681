/*
 * Holds a list of pictures, each with a uri and an int type, all read-only through getters.
 */
package com.prirarix.whistle.common.entity;

import java.util.ArrayList;
import java.util.List;

public class SchoolPicBean {

    /**
     * Starts empty and has no setter, so the getter never returns null.
     */
    private List<PicInfo> carousel_gallery = new ArrayList<>();

    public List<PicInfo> getCarousel_gallery() {
        return carousel_gallery;
    }

    /**
     * As a non-static inner class, each PicInfo needs an enclosing SchoolPicBean instance to be
     * created.
     */
    public class PicInfo{

        private String pic_uri;
        private int type;

        public String getPic_uri() {
            return pic_uri;
        }

        public int getType() {
            return type;
        }
    }
}
