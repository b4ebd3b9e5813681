/*
 * SQLiteOpenHelper base that shares one open database among callers by counting references.
 * getDatabase opens the connection or reuses it and increments the count. closeDatabase decrements
 * the count and closes the database at zero, and DatabaseCursor calls closeDatabase when a cursor
 * closes, so each getDatabase needs exactly one matching release. The standard getters throw to
 * force this path, and open failures and downgrades come out as SDCardException.
 */
package com.prirarix.whistle.common.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.prirarix.whistle.common.utils.LogUtils;

import java.io.File;

public abstract class RefCountedDbHelper extends SQLiteOpenHelper {

    private SQLiteDatabase database;
    private int openCount;

    public RefCountedDbHelper(Context context, String databaseName, int version) {
        super(context, databaseName, null, version);
    }

    /**
     * Blocked because a database obtained here would bypass the reference count and could be
     * closed underneath another caller.
     */
    @Override
    public SQLiteDatabase getWritableDatabase() {
        throw new RuntimeException(
                "please use getDatabase(writable) instead of getWritableDatabase()");
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        throw new RuntimeException(
                "please use getDatabase(writable) instead of getReadabDatabase()");
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        throw new SDCardException(SDCardException.ERR_CODE_DOWNGRADE_DB);
    }

    /**
     * The writable flag only affects logging; the database is always opened through the
     * superclass's getWritableDatabase.
     */
    protected final synchronized SQLiteDatabase getDatabase(boolean writable) {
        LogUtils.debug("db_log", "getDatabase   writable:" + writable);
        // 如果已经打开数据库，则数据库计数量+1，并将该数据库直接返回.
        if (database != null) {
            LogUtils.debug("db_log", "getDatabase   db is not null");
            File file = new File(database.getPath());
            // Reuse needs the connection open, a positive count and the file still on disk;
            // otherwise the old handle is dropped and a new one is opened.
            if (database.isOpen() && openCount > 0 && file.exists()) {
                openCount++;
                LogUtils.debug("db_log", "getDatabase   db is opened, so return db(" + database
                        +") and increase the count to " + openCount);
                return database;
            }
            LogUtils.debug("db_log", "getDatabase   db is closed, so set db is null");
            database = null;
        }

        // 如果本次访问是冷启动的，引用计数为1，直接返回该db，并将该db保存备用.
        openCount = 1;

        try {
            database = super.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            if (e instanceof SDCardException) {
                throw (SDCardException) e;
            } else {
                throw new SDCardException(e);
            }
        }

        if (database != null) {
            LogUtils.debug("db_log", "getDatabase   db is null, so return a new db : " + database);
            return database;
        }

        throw new SDCardException();
    }

    /**
     * 关闭数据库操作.
     *
     * @param db
     *            关闭数据库
     */
    public final synchronized void closeDatabase(SQLiteDatabase db) {
        LogUtils.debug("db_log", "closeDatabase   db : " + db);
        // 判断关闭的是否保存的数据库, 是的话计数量-1
        if (this.database == db) {
            openCount--;
            LogUtils.debug("db_log", "closeDatabase   decrease count to:" + openCount + "   db:" + db);
            if (openCount == 0) {
                LogUtils.debug("db_log", "closeDatabase   count is 0, so to close db!  db:" + db);
                this.database.close();
                this.database = null;
            }
        }
    }

    /**
     * Ties a cursor to one database reference, so closing the cursor also releases that reference.
     */
    public final class DatabaseCursor extends CursorWrapper {
        private SQLiteDatabase database;

        public DatabaseCursor(Cursor cursor, SQLiteDatabase db) {
            super(cursor);
            this.database = db;
        }

        @Override
        public final void close() {
            super.close();
            closeDatabase(database);
        }
    }
}
