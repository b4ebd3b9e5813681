/*
 * Unchecked storage or database error that carries an error code (0 by default,
 * ERR_CODE_DOWNGRADE_DB for a downgrade) and the exception it wraps, if any.
 */
package com.prirarix.whistle.common.cache;

public class SDCardException extends RuntimeException {
	public static final int ERR_CODE_DOWNGRADE_DB = 1000;
	private int errorCode = 0;
	private Exception exception;
	public SDCardException() {
	}
	
	public SDCardException(int code) {
		this.errorCode = code;
	}

	public SDCardException(Exception e) {
		super(e);
		this.exception = e;
	}

	public Exception getWrappedExcetion() {
		return exception;
	}

	public int getErrorCode() {
		return this.errorCode;
	}
}
