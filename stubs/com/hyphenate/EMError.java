// Stand-in for the Hyphenate chat SDK 3.x EMError: the error codes of the in-memory chat service.
package com.hyphenate;

public final class EMError {
    public static final int GENERAL_ERROR = 1;
    public static final int USER_NOT_LOGIN = 201;
    public static final int USER_AUTHENTICATION_FAILED = 202;
    public static final int USER_ALREADY_EXIST = 203;
    public static final int USER_NOT_FOUND = 204;
    public static final int USER_ALREADY_LOGIN = 200;
    public static final int FILE_NOT_FOUND = 401;
    public static final int GROUP_INVALID_ID = 600;
    public static final int GROUP_NOT_JOINED = 602;

    private EMError() {
    }
}
