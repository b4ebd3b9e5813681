// Stand-in for the Alibaba feedback SDK's ErrorCode: the codes that the feedback page reports.
package com.alibaba.sdk.android.feedback.util;

public enum ErrorCode {
    UNKNOWN_ERROR(10000);

    private final int code;

    ErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static ErrorCode getErrorCode(int code) {
        for (ErrorCode errorCode : values()) {
            if (errorCode.code == code) {
                return errorCode;
            }
        }
        return UNKNOWN_ERROR;
    }
}
