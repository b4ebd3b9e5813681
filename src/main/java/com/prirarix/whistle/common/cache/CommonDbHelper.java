/*
 * Opens common.db at version 2 through SdCardContextWrapper, so the file lives under the app data
 * path rather than the default database folder, and keeps saved login accounts in one table.
 * Insert and update take a reference to the shared reference-counted database and release it
 * within the same call. The queries return a DatabaseCursor that keeps its reference until the
 * caller closes the cursor.
 */
package com.prirarix.whistle.common.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prirarix.whistle.common.utils.LogUtils;

public final class CommonDbHelper extends RefCountedDbHelper {

    public CommonDbHelper(Context context) {
        super(new SdCardContextWrapper(context), "common.db", 2);
    }


    @Override
    public final void onCreate(SQLiteDatabase db) {
        LogUtils.debug("testsql", "DBHelper  oncreate");
        // Runs only when the database file is new; onUpgrade is empty, so an existing file keeps
        // the schema it already has.
        db.execSQL(" create table  account("
                + "_id integer primary key autoincrement, " // 数据库行Id
                + "user_name text, "
                + "password text, "
                + "auto_save integer, "
                + "login_index integer, "
                + "my_info text "
                + ") ");

    }

    public final void insertAccount(ContentValues values) {
        LogUtils.debug("testsql", "DBHelper  insert");
        SQLiteDatabase db = getDatabase(true);
        db.insert("account", null, values);
        closeDatabase(db);
    }

    public final int updateAccount(String userName, ContentValues values) {
        LogUtils.debug("testsql", "DBHelper  update");
        SQLiteDatabase db = getDatabase(true);
        // Returns the number of rows whose user_name equals userName, which is 0 when there is no
        // match.
        int result = db.update("account", values, "user_name=?", new String[]{userName});
        closeDatabase(db);
        return result;
    }

    public final Cursor queryAccount(String userName) {
        LogUtils.debug("testsql", "DBHelper  query userName:" + userName);
        SQLiteDatabase db = getDatabase(false);
        // The caller must close the returned cursor to release this reference, or the shared
        // database stays open.
        Cursor cursor = db.query("account", null, "user_name=?", new String[]{userName}, null, null, null);
        return new DatabaseCursor(cursor, db);
    }

    public final Cursor queryAllAccounts() {
        LogUtils.debug("testsql", "DBHelper  queryAll");
        SQLiteDatabase db = getDatabase(false);
        db = getDatabase(true);
        // Sorted by login_index, highest first.
        Cursor cursor = db.query("account", null, null, null, null, null, "login_index desc");
        return new DatabaseCursor(cursor, db);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
