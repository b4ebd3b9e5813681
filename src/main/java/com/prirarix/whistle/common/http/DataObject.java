/*
 * Generic reply envelope that Gson fills through its private fields, so their names must match the
 * JSON keys errmsg, errcode, data and ret; getMsg and getStatus expose errmsg and errcode.
 */
package com.prirarix.whistle.common.http;

import java.io.Serializable;

public class DataObject<T> implements Serializable {
	private static final long serialVersionUID = -3621521543461393231L;
	private String errmsg;
	private int errcode;
	private T data;
	private int ret;


	public String getMsg() {
		return errmsg;
	}

	public void setMsg(String errmsg) {
		this.errmsg = errmsg;
	}

	public int getStatus() {
		return errcode;
	}

	public void setStatus(int errcode) {
		this.errcode = errcode;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

	/**
	 * Success means errcode is exactly 0; any other code, including the 404 that isNetError
	 * checks, counts as failure.
	 */
	public boolean isOk() {
		return errcode == 0;
	}

	public boolean isNetError() {
		return errcode == 404;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public int getRet() {
		return ret;
	}
	
}
