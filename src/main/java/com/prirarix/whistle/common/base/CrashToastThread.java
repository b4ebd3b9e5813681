/*
 * Shows a crash message as a toast on its own thread, taking strings from the CrashHandler's
 * context. The text starts as a generic system-error message and is replaced by an SD card message
 * when an SDCardException is found in the throwable's cause chain.
 */
package com.prirarix.whistle.common.base;

import android.os.Looper;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.cache.SDCardException;

final class CrashToastThread extends Thread {

    CrashToastThread(CrashHandler crashhandler, Throwable throwable1) {
        crashHandler = crashhandler;
        throwable = throwable1;
    }

    @Override
    public final void run() {
        String s = crashHandler.context.getString(R.string.system_error_close);

        // 沿异常链查找SDCardException
        Throwable cause = throwable;
        boolean flag;
        // Walks the cause chain from the top throwable and stops at the first SDCardException
        // (flag true) or at the last cause (flag false).
        do {
            if (cause.getCause() == null && !(cause instanceof SDCardException)) {
                flag = false;
                break;
            }
            if (cause instanceof SDCardException) {
                flag = true;
                break;
            }
            cause = cause.getCause();
        } while (true);

        if (flag) {
            // Error code 1000 selects a fixed message; any other code uses the restart-phone
            // string.
            if (cause != null && ((SDCardException) cause).getErrorCode() == 1000) {
                s = "该手机近期安装过新版本微哨，请删除掉sd卡上缓存文件再使用老版本微哨";
            } else {
                s = crashHandler.context.getString(R.string.sdcard_error_restart_phone);
            }
        }
        // A Toast needs a Looper on this non-main thread; loop() keeps the thread running so the
        // toast can be shown.
        Looper.prepare();
        Toast.makeText(crashHandler.context, s, 0).show();
        Looper.loop();
    }

    final CrashHandler crashHandler;
    final Throwable throwable;
}
