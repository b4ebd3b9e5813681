/*
 * Holds three lists of message ids whose getters create an empty list on first use, so callers
 * never get null.
 */
package com.prirarix.whistle.common.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 列表中所有处于保存状态的消息的msgId
 */

public class ResendMsgInfoResultBean implements Serializable {
    /**
     * A fixed id keeps older serialized forms readable after compatible changes.
     */
    private static final long serialVersionUID = 1L;

    private List<String> app_msg_id;

    private List<String> msg_id;

    private List<String> conver_msg_id;

    public List<String> getApp_msg_id() {
        // The returned list is the live field, so a caller's additions change this bean.
        if(app_msg_id == null) app_msg_id = new ArrayList<String>();
        return app_msg_id;
    }

    public void setApp_msg_id(List<String> app_msg_id) {
        this.app_msg_id = app_msg_id;
    }

    public List<String> getMsg_id() {
        if(msg_id == null) msg_id = new ArrayList<String>();
        return msg_id;
    }

    /**
     * Storing null is allowed; the next getter call replaces it with a new empty list.
     */
    public void setMsg_id(List<String> msg_id) {
        this.msg_id = msg_id;
    }

    /**
     * Declared final, so subclasses cannot change the lazy creation.
     */
    public final List<String> getConver_msg_id() {
        if (conver_msg_id == null) {
            conver_msg_id = new ArrayList<>();
        }
        return conver_msg_id;
    }

    public final void setConver_msg_id(List<String> conver_msg_id) {
        this.conver_msg_id = conver_msg_id;
    }
}
