/*
 * Wraps a list of MySendNoticeBean entries under msg_info, which stays null until set.
 */
package com.prirarix.whistle.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 系统通知列表的对象
 */
public class MySendNoticeList implements Serializable {
	private List<MySendNoticeBean> msg_info;

	public List<MySendNoticeBean> getMsg_info() {
		return msg_info;
	}

	public void setMsg_info(List<MySendNoticeBean> msg_info) {
		this.msg_info = msg_info;
	}
}
