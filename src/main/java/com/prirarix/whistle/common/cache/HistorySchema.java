/*
 * Supplies the notice and my_send table SQL, the version, and later upgrade steps.
 */
package com.prirarix.whistle.common.cache;

import android.database.sqlite.SQLiteDatabase;

public interface HistorySchema {

    String getNoticeSql();

    String getMySendSql();

    int getVersion();

    void upgrade(SQLiteDatabase db , int oldVersion);
}
