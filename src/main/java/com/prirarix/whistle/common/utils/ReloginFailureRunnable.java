/*
 * Handles a failed automatic reconnect to the chat service: it logs a debug message naming the
 * error code and marks ChatUserManager as disconnected.
 */
package com.prirarix.whistle.common.utils;

import com.prirarix.whistle.common.app.AccountKickHandler;

final class ReloginFailureRunnable implements Runnable {
    final ChatUserManager.ConnectionListener owner;
    final int errorCode;

    ReloginFailureRunnable(ChatUserManager.ConnectionListener owner, int errorCode) {
        this.owner = owner;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        LogUtils.log("ease_relogin", "login failed, error code :" + errorCode);
        String message = "调试信息，环信自动重连失败("
                + errorCode + ")，原因：";
        if (errorCode == 207) {
            message = message + "账号已被移除";
        } else if (errorCode == 206) {
            message = message + "账号被踢掉";
            // Only code 206, labelled as kicked, logs out of the chat SDK. A SecurityException
            // from that logout is printed and the run continues.
            try {
                AccountKickHandler.logoutEaseSilently();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        } else {
            message = message + "参照错误码";
        }
        LogUtils.log("ease_relogin", message);
        // Set for every error code.
        ChatUserManager.getInstance().connected = false;
    }
}
