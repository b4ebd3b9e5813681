/*
 * Sender-side read and receipt statistics for one notice: four counts, four matching user lists,
 * the update time, a total recipient count, a send flag and a delete flag. The counts have setters
 * but the lists have only getters, so the lists keep whatever filled the object while the counts
 * can be changed locally. Only the delete flag is interpreted here, through isDeleted.
 */
package com.prirarix.whistle.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 通知的已读 / 回执统计（发送者查看）
 */
public class MsgReadState implements Serializable {
    /**
     * Has a setter but no getter in this class.
     */
    private String msg_id;
    private long update_time;
    /**
     * The four counts are stored apart from the lists, so readed_count need not equal the size of
     * readed_usrlist.
     */
    private int readed_count;
    private int unread_count;
    private int receipted_count;
    private int unreceipt_count;
    private List<UserBean> readed_usrlist;
    private List<UserBean> unread_usrlist;
    private List<UserBean> receipted_usrlist;
    private List<UserBean> unreceipt_usrlist;
    /**
     * Kept as a raw int; no method in this class interprets it.
     */
    private int isSendFlag;
    /** 接收总人数 */
    private int count;
    /** 1 通知已被删除 */
    private int delete_flag;

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public int getReaded_count() {
        return readed_count;
    }

    public void setReaded_count(int readed_count) {
        this.readed_count = readed_count;
    }

    public int getUnread_count() {
        return unread_count;
    }

    public void setUnread_count(int unread_count) {
        this.unread_count = unread_count;
    }

    public int getReceipted_count() {
        return receipted_count;
    }

    public void setReceipted_count(int receipted_count) {
        this.receipted_count = receipted_count;
    }

    public int getUnreceipt_count() {
        return unreceipt_count;
    }

    public void setUnreceipt_count(int unreceipt_count) {
        this.unreceipt_count = unreceipt_count;
    }

    public List<UserBean> getReaded_usrlist() {
        return readed_usrlist;
    }

    public List<UserBean> getUnread_usrlist() {
        return unread_usrlist;
    }

    public List<UserBean> getReceipted_usrlist() {
        return receipted_usrlist;
    }

    public List<UserBean> getUnreceipt_usrlist() {
        return unreceipt_usrlist;
    }

    public int getIsSendFlag() {
        return isSendFlag;
    }

    public void setIsSendFlag(int isSendFlag) {
        this.isSendFlag = isSendFlag;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isDeleted() {
        // Any value other than 1, including 0 and 2, reads as not deleted.
        return delete_flag == 1;
    }

    public void setDelete_flag(int delete_flag) {
        this.delete_flag = delete_flag;
    }
}
