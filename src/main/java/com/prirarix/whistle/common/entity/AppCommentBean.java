/*
 * One app comment: its score, text, time in seconds and the commenting user, read only through
 * getters.
 */
package com.prirarix.whistle.common.entity;

import java.io.Serializable;

/**
 * 应用评论
 */
public class AppCommentBean implements Serializable {
    private String jid;
    private int score;
    private String comment;
    /** 秒 */
    private String add_time;
    private UserBean user_info;

    public String getJid() {
        return jid;
    }

    public int getScore() {
        return score;
    }

    public String getComment() {
        return comment;
    }

    /**
     * Returns the raw seconds string unconverted, unlike CoinDetailItem.getTime.
     */
    public String getAdd_time() {
        return add_time;
    }

    public UserBean getUser_info() {
        return user_info;
    }
}
