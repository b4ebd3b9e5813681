/*
 * Holds the identifiers summarising one message (message id, app message id, user id, domain and
 * conversation id) as strings with plain accessors.
 */
package com.prirarix.whistle.common.entity;

import java.io.Serializable;

/**
 * 摘要信息
 */
public class MessageSummary implements Serializable {

	/**
	 * Fixed serial version, so serialized forms stay readable across changes that keep the fields
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String msg_id;
	private String app_msg_id;
	private String user_id;
	private String domain;
	private String conversation_id;

	public String getApp_msg_id() {
		return app_msg_id;
	}

	public void setApp_msg_id(String app_msg_id) {
		this.app_msg_id = app_msg_id;
	}

	public String getMsg_id() {
		return msg_id;
	}

	public void setMsg_id(String msg_id) {
		this.msg_id = msg_id;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	/**
	 * Declared final, so subclasses cannot override this accessor pair.
	 */
	public final String getConversation_id() {
		return conversation_id;
	}

	public final void setConversation_id(String conversation_id) {
		this.conversation_id = conversation_id;
	}

}
