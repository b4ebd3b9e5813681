/*
 * A notice or an app message, together with display helpers and local state. getShowName chooses
 * the app name for app messages and the sender's name for notices. The int flags are read through
 * boolean helpers that test exact values, so an unexpected number reads as false. readState starts
 * as an empty MsgReadState, and extraForEntry carries the unread count and latest app message for
 * the app-message entry.
 */
package com.prirarix.whistle.common.entity;

import java.io.Serializable;

/**
 * 通知 / 应用消息（msg_type 为 2 时是应用消息）
 */
public class NoticeBean implements Serializable {

    /** 通知列表中应用消息入口：未读数与最新一条应用消息 */
    public static class EntryEntity implements Serializable {
        public int unreadCount;
        public NoticeBean relatedAppMessage;
    }

    private String msg_id;
    private int msg_type;
    private String title;
    private String msg_content;
    private String send_uid;
    private long send_time;
    private long create_time;
    private long recv_time;
    private String app_id;
    /**
     * Consulted by getShowName only when msg_type is 2.
     */
    private AppBean app_info;
    private UserBean user_info;
    /** 0 普通，1 签阅，2 回执 */
    private int is_receipt;
    /** 1 已签阅 / 已回执 */
    private int is_receipted_flag;
    private String receipt_opt;
    /**
     * Starts as an empty string, while receipt_opt and receipt_opt_info start as null.
     */
    private String receipt_opt_json = "";
    private String receipt_opt_info;
    private int is_authoritative;
    /** 1 定时发送 */
    private int isSendFlag;
    private int isCancel;
    private boolean is_read;
    private boolean is_collected;
    /**
     * Starts as a fresh MsgReadState, so getReadState returns a non-null value until setReadState
     * replaces it with whatever it is given.
     */
    private MsgReadState readState = new MsgReadState();
    /**
     * Null until setExtraForEntry is called.
     */
    private EntryEntity extraForEntry;

    /** 发送者名称：应用消息为应用名，通知为发送人姓名 */
    public String getShowName() {
        // With msg_type 2 and app info present, the app name is returned. If msg_type is 2 but
        // app_info is null, the code falls through to the user's name.
        if (msg_type == 2 && app_info != null) {
            return app_info.getApp_name();
        }
        // Returns "" rather than null when user_info is missing; for msg_type 1 with user info, it
        // returns that user's name.
        return user_info == null ? "" : user_info.getName();
    }

    public boolean isMark() {
        // True only for 1; a receipt notice (2) gives false.
        return is_receipt == 1;
    }

    public boolean isReceipt() {
        return is_receipt == 2;
    }

    public boolean isMarked() {
        // Needs both is_receipt 1 and flag 1. A receipt notice (is_receipt 2) with flag 1 gives
        // false here but true from isReceipted.
        return isMark() && is_receipted_flag == 1;
    }

    public boolean isReceipted() {
        // Checks only the flag and not the notice kind, so a mark notice whose flag is 1 also
        // reports true here.
        return is_receipted_flag == 1;
    }

    public boolean isScheduleSend() {
        return isSendFlag == 0;
    }

    public boolean isAuthoritative() {
        // Only 1 counts; 0 and every other value give false.
        return is_authoritative == 1;
    }

    public boolean isRead() {
        return is_read;
    }

    public boolean isCollected() {
        return is_collected;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsg_content() {
        return msg_content;
    }

    public void setMsg_content(String msg_content) {
        this.msg_content = msg_content;
    }

    public String getSend_uid() {
        return send_uid;
    }

    public void setSend_uid(String send_uid) {
        this.send_uid = send_uid;
    }

    public long getSend_time() {
        return send_time;
    }

    public void setSend_time(long send_time) {
        this.send_time = send_time;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public long getRecv_time() {
        return recv_time;
    }

    public void setRecv_time(long recv_time) {
        this.recv_time = recv_time;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public AppBean getApp_info() {
        return app_info;
    }

    public void setApp_info(AppBean app_info) {
        this.app_info = app_info;
    }

    public UserBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserBean user_info) {
        this.user_info = user_info;
    }

    public int getIs_receipt() {
        return is_receipt;
    }

    public void setIs_receipt(int is_receipt) {
        this.is_receipt = is_receipt;
    }

    public int getIs_receipted_flag() {
        return is_receipted_flag;
    }

    public void setIs_receipted_flag(int is_receipted_flag) {
        this.is_receipted_flag = is_receipted_flag;
    }

    public String getReceipt_opt() {
        return receipt_opt;
    }

    public void setReceipt_opt(String receipt_opt) {
        this.receipt_opt = receipt_opt;
    }

    public String getReceipt_opt_json() {
        return receipt_opt_json;
    }

    public void setReceipt_opt_json(String receipt_opt_json) {
        this.receipt_opt_json = receipt_opt_json;
    }

    public String getReceipt_opt_info() {
        return receipt_opt_info;
    }

    public void setReceipt_opt_info(String receipt_opt_info) {
        this.receipt_opt_info = receipt_opt_info;
    }

    public int getIs_authoritative() {
        return is_authoritative;
    }

    public void setIs_authoritative(int is_authoritative) {
        this.is_authoritative = is_authoritative;
    }

    public int getIsSendFlag() {
        return isSendFlag;
    }

    public void setIsSendFlag(int isSendFlag) {
        this.isSendFlag = isSendFlag;
    }

    public void setIsCancel(int isCancel) {
        this.isCancel = isCancel;
    }

    public void setIs_read(boolean is_read) {
        this.is_read = is_read;
    }

    public void setIs_collected(boolean is_collected) {
        this.is_collected = is_collected;
    }

    public MsgReadState getReadState() {
        return readState;
    }

    public void setReadState(MsgReadState readState) {
        this.readState = readState;
    }

    public EntryEntity getExtraForEntry() {
        return extraForEntry;
    }

    public void setExtraForEntry(EntryEntity extraForEntry) {
        this.extraForEntry = extraForEntry;
    }
}
