/*
 * Context wrapper that sends database files to WhistleUtils.getAppDataPath() plus an optional
 * subdirectory, so a SQLiteOpenHelper built on it opens them there. getDatabasePath creates the
 * folder and an empty file when they are missing, and both openOrCreateDatabase overrides open at
 * that path.
 */
package com.prirarix.whistle.common.cache;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import com.prirarix.whistle.common.utils.LogUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;

import java.io.File;
import java.io.IOException;

public final class SdCardContextWrapper extends ContextWrapper {

    private String subDir = null;
    private String rootDir = null;

    public SdCardContextWrapper(Context base, String subDir) {
        super(base);
        this.rootDir = WhistleUtils.getAppDataPath();
        this.subDir = subDir;
    }

    public SdCardContextWrapper(Context base) {
        this(base, "");
    }

    @Override
    public final File getDatabasePath(String name) {
        File result = null;
        // With no SD card available the method returns null, and the open calls below pass that
        // null to SQLiteDatabase.
        if (!WhistleUtils.isSdCardAvailable()) {
            LogUtils.e("SD卡管理：", "SD卡不存在，请加载SD卡");

        } else {
            File dirFile = null;
            File file = null;
            boolean isFileCreateSuccess = false;
            // rootDir and subDir are joined without a separator, so a non-empty subDir needs its
            // own leading slash; with the default empty subDir the file is rootDir + "/" + name.
            String path = rootDir + subDir;
            String filePath = path + "/" + name;
            dirFile = new File(path);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            file = new File(filePath);
            if (!file.exists()) {
                try {
                    // Creates an empty file so the path exists; SQLite treats a zero-length file
                    // as a new database.
                    isFileCreateSuccess = file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                isFileCreateSuccess = true;
            }
            if (isFileCreateSuccess) {
                result = file;
            }
        }
        return result;
    }

    @Override
    public final SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        // Opens at the redirected path with no cursor factory, whatever mode and factory are
        // passed in.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
    }

    @Override
    public final SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory,
            DatabaseErrorHandler errorHandler) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
    }
}
