/*
 * Main-thread dispatch for most finished tasks. It reads the response status from the result
 * DataObject and logs any non-zero status. For five account status codes it calls
 * AccountKickHandler.handleKickOff with a mapped type, and the callback is not invoked. Every
 * other status, including errors, goes to the callback unless that callback is marked pending.
 */
package com.prirarix.whistle.common.http;

import com.prirarix.whistle.common.app.AccountKickHandler;
import com.prirarix.whistle.common.utils.LogUtils;

final class ResultDispatchRunnable implements Runnable {
    final HttpTask task;

    ResultDispatchRunnable(HttpTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // Requires the task result to be a DataObject.
        int errorCode = ((DataObject) this.task.result).getStatus();

        if (errorCode != 0) {// 请求失败
            LogUtils.debug(HttpTask.TAG, "HttpTaskPool.mHandler.post---"+ "errorCode: "
                    + errorCode + "--" + "errorMsg: " + ((DataObject) this.task.result).getMsg());
        }

        // account state codes are mapped to a kick-off type instead of reaching the callback
        if (errorCode == 10000
                || errorCode == 10001
                || errorCode == 11001
                || errorCode == 11002
                || errorCode == 11005) {
            // The guard above admits only the five listed codes, and each one has a case below
            // that assigns the type.
            int type = 123456;
            switch (errorCode) {
                // Example mappings: status 10000 becomes type 10003, 11001 becomes 10004, and
                // 10001 stays 10001.
                case 10000:
                    type = 10003;
                    break;

                case 10001:
                    type = 10001;
                    break;

                case 11001:
                    type = 10004;
                    break;

                case 11002:
                    type = 10002;
                    break;

                case 11005:
                    type = 10005;
                    break;
                default:
                    break;
            }
            AccountKickHandler.handleKickOff(type);
        } else {
            // A null callback or one still marked pending receives nothing.
            if (this.task.taskInfo.callback != null
                    && !this.task.taskInfo.callback.pending) {
                this.task.taskInfo.callback.handleResponse(this.task.taskInfo);
            }
        }
    }
}
