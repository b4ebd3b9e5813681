/*
 * Reports a crash file and then deletes it. getInstance lazily builds one instance on the
 * application context, while the static handleCrashFile needs no instance: it reads the whole
 * file, sends its UTF-8 text through MobclickAgent.reportError, then deletes the file.
 */
package com.prirarix.whistle.common.base;

import android.content.Context;

import com.prirarix.whistle.common.app.WhistleApplication;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 崩溃日志的处理：用户同意后把崩溃文件的内容作为错误报告发出，然后删除文件
 */
public final class CrashHandler {
    private static CrashHandler instance;

    final Context context;

    private CrashHandler(Context context) {
        this.context = context;
    }

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            // The method is synchronized, so concurrent first calls still create only one
            // instance.
            instance = new CrashHandler(WhistleApplication.getInstance());
        }
        return instance;
    }

    /** 上报崩溃文件并删除它 */
    public static void handleCrashFile(Context context, File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // The buffer is sized to the file length, so the whole file is held in memory at once.
        byte[] content = new byte[(int) file.length()];
        try {
            FileInputStream in = new FileInputStream(file);
            try {
                int read = 0;
                // read may return fewer bytes than asked for, so the loop repeats until the buffer
                // is full or read returns -1 at end of stream.
                while (read < content.length) {
                    int n = in.read(content, read, content.length - read);
                    if (n < 0) {
                        break;
                    }
                    read += n;
                }
            } finally {
                in.close();
            }
            MobclickAgent.reportError(context, new String(content, "UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // This runs after an IOException too, because the catch does not return.
        file.delete();
    }
}
