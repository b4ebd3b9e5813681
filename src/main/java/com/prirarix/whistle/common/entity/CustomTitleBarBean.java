/*
 * Title-bar customization: a flag string and a map from string keys to image-and-text entries.
 * Neither the keys nor the flag values are interpreted here.
 */
package com.prirarix.whistle.common.entity;

import java.util.Map;

public class CustomTitleBarBean {

    private Map<String, TitleInfoBean> school_top_url;

    private String school_top_flag;

    public String getSchool_top_flag() {
        return school_top_flag;
    }

    public Map<String, TitleInfoBean> getSchool_top_url() {
        return school_top_url;
    }

    public static class TitleInfoBean {
        private String img;
        private String words;

        public String getImg() {
            return img;
        }

        public String getWords() {
            return words;
        }
    }
}
