/*
 * Describes one sent notice: title, send and create times, type, sender, message and app ids,
 * flags for sent and cancelled state, unread counts, receipt counts and state, plus receipt
 * options kept as a raw JSON string. It only stores values; nothing here checks them.
 */
package com.prirarix.whistle.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 系统通知列表的对象
 */
public class MySendNoticeBean implements Serializable {

	/**
	 * 公告标题。
	 */
	private String title;

	/**
	 * 消息下发时间。
	 */
	private long send_time;

	/**
	 * 消息创建时间。
	 */
	private long create_time;

	/**
	 * 公告类型。
	 */
	private int msg_type;

	/**
	 * 发布人ID。
	 */
	private String send_uid;

	/**
	 * 消息ID。
	 */
	private String msg_id;

	/**
	 * 应用分组ID。
	 */
	private String app_id;
	/**
	 * Plain int flags, 0 until set; this class gives no meaning to their values.
	 */
	private int isSendFlag;

	private int isCancel;
	
	/**
	 * List of UnreadState objects, each holding only a count.
	 */
	private List<UnreadState> unRead;

	/**
	 * 设备权威回执状态   0 - 设备未回执 1 - 设备已回执
	 */
	private int is_authoritative;

	/**
	 * is_authoritative=0时，该字段描述设备回执状态
	 */
	private int unreceipt_count;
	/**
	 * Receipted count, stored alongside unreceipt_count and not checked against it.
	 */
	private int receipted_count;
	
	private int is_receipt;//家校通  回执状态 1=已回执  0=未回执
	
	/**
	 * Receipt options stay as unparsed JSON text; callers must parse it themselves.
	 */
	private String receipt_opt_json;

	/**
	 * Non-static inner class, so each instance holds a reference to an enclosing MySendNoticeBean
	 * and must be created through one; Java serialization of an UnreadState also writes that
	 * enclosing bean.
	 */
	public class UnreadState implements Serializable {
		/**
		 * Package-private, so same-package code can read it without the getter.
		 */
		int count;

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}

	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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

	public String getMsg_id() {
		return msg_id;
	}

	public void setMsg_id(String msg_id) {
		this.msg_id = msg_id;
	}

	public String getApp_id() {
		return app_id;
	}

	public void setApp_id(String app_id) {
		this.app_id = app_id;
	}

	public int getIsSendFlag() {
		return isSendFlag;
	}

	public void setIsSendFlag(int isSendFlag) {
		this.isSendFlag = isSendFlag;
	}

	public int getIsCancel() {
		return isCancel;
	}

	public void setIsCancel(int isCancel) {
		this.isCancel = isCancel;
	}

	public List<UnreadState> getUnRead() {
		return unRead;
	}

	public void setUnRead(List<UnreadState> unRead) {
		this.unRead = unRead;
	}

	public int getIs_authoritative() {
		return is_authoritative;
	}

	public void setIs_authoritative(int is_authoritative) {
		this.is_authoritative = is_authoritative;
	}

	public int getUnreceipt_count() {
		return unreceipt_count;
	}

	public void setUnreceipt_count(int unreceipt_count) {
		this.unreceipt_count = unreceipt_count;
	}

	public int getReceipted_count() {
		return receipted_count;
	}

	public void setReceipted_count(int receipted_count) {
		this.receipted_count = receipted_count;
	}

	public int getIs_receipt() {
		return is_receipt;
	}

	public void setIs_receipt(int is_receipt) {
		this.is_receipt = is_receipt;
	}

	public String getReceipt_opt_json() {
		return receipt_opt_json;
	}

	public void setReceipt_opt_json(String receipt_opt_json) {
		this.receipt_opt_json = receipt_opt_json;
	}
}
