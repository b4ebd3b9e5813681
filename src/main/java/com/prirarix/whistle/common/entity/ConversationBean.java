/*
 * Serializable message entry: read and collected flags, ids, content, title, type, times, sender
 * id and the sender's user record. The create-time accessors read and write send_time. getShowName
 * falls back to a fixed placeholder name when there is no user record.
 */
package com.prirarix.whistle.common.entity;

import java.io.Serializable;

public class ConversationBean implements Serializable {

	private static final long serialVersionUID = 1L;

    private boolean is_collected;

    private boolean is_read;

    private long recv_time;

    private String msg_id;

    private String msg_content;

    private String title;

    private int msg_type;

    private long create_time;

    private long send_time;

    private String send_uid;

    /**
     * Starts as an empty UserBean, so getShowName only takes the placeholder path after something
     * assigns null, for example setUser_info(null).
     */
    private UserBean user_info = new UserBean();//设置默认的对象

    /**
     * The boolean getters are named isCollected and isRead, while the setters keep the is_ field
     * names.
     */
    public boolean isCollected() {
        return is_collected;
    }

    public void setIs_collected(boolean is_collected) {
        this.is_collected = is_collected;
    }

    public boolean isRead() {
        return is_read;
    }

    public void setIs_read(boolean is_read) {
        this.is_read = is_read;
    }

    public long getRecv_time() {
        return recv_time;
    }

    public void setRecv_time(long recv_time) {
        this.recv_time = recv_time;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getMsg_content() {
        return msg_content;
    }

    public void setMsg_content(String msg_content) {
        this.msg_content = msg_content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public String getSend_uid() {
        return send_uid;
    }

    public void setSend_uid(String send_uid) {
        this.send_uid = send_uid;
    }

    public UserBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserBean user_info) {
        this.user_info = user_info;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    // 创建时间取自发送时间
    public long getCreate_time() {
        return send_time;
    }

    /**
     * Writes send_time, so setting a create time also changes the send time; the create_time field
     * is not touched by either accessor.
     */
    public void setCreate_time(long send_time) {
        this.send_time = send_time;
    }

    public String getShowName() {
        // The placeholder only covers a null record; a record with a null name still returns null.
        return user_info != null ? user_info.getName() : "神秘人";
    }
}
