/*
 * Defines the local SQLite tables for sent messages (my_send) and received notices (notice). It
 * provides create statements for new databases, a schema version, and stepwise upgrades that add
 * columns. The create statements already contain every column the upgrade steps add.
 */
package com.fenvolix.school.db;

import android.database.sqlite.SQLiteDatabase;

import com.prirarix.whistle.common.cache.HistorySchema;

public final class MessageSchema implements HistorySchema {

    /**
     * 14 equals the target of the last upgrade step. Raising it needs a new step in upgrade and
     * the new column added to the matching create statement.
     */
    private static int version = 14;

    /**
     * Several count and update-time columns default to -1; the time columns are char(32) but still
     * use -1 as their default.
     */
    private String createMySendSql = " create table  my_send("
            + "_id integer primary key autoincrement, "
            + "msg_id char(10),"
            + "msg_content text,"
            + "title text, "
            + "create_time char(32),"
            + "msg_type integer, "
            + "send_uid char(128)," + "recv_time char(32)," + "is_read integer, "
            + "read_people_count integer default -1, "
            + "unread_people_count integer default -1, "
            + "receipt_count integer default -1, "
            + "unreceipt_count integer default -1, "
            + "read_count integer default -1, "
            + "read_people_update_time char(32) default -1, "
            + "is_official integer default 0, "
            + "receipt_people_update_time char(32) default -1, "
            + "is_cancel integer default 0, "
            + "schedule_flag integer default 1, "
            + "is_receipt integer default 0, "
            + "receipt_opt text, "
            + "real_send_time char(32) " + ") ";

    private String createNoticeSql = " create table  notice("
            + "_id integer primary key autoincrement, "
            + "msg_id char(10),"
            + "msg_content text,"
            + "title text, "
            + "create_time char(32),"
            + "msg_type integer, "
            + "send_uid char(128),"
            + "recv_time char(32)," + "is_read integer, "
            + "read_count integer, "
            + "is_receipt integer default 0, "
            + "receipt_state integer default 0, "
            + "is_official integer default 0, "
            + "receipt_opt text, "
            + "checked_receipt text, "
            + "receipt_note text, "
            + "is_cancel integer default 0) ";

    @Override
    public final int getVersion() {
        return version;
    }

    @Override
    public final String getMySendSql() {
        return createMySendSql;
    }

    @Override
    public final String getNoticeSql() {
        return createNoticeSql;
    }

    @Override
    public final void upgrade(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 11) {
            db.execSQL("ALTER TABLE my_send ADD receipt_count integer DEFAULT -1");
            db.execSQL("ALTER TABLE my_send ADD unreceipt_count integer DEFAULT -1");
            db.execSQL("ALTER TABLE my_send ADD receipt_people_update_time char(32) DEFAULT -1");
            db.execSQL("ALTER TABLE my_send ADD is_receipt integer DEFAULT 0");
            db.execSQL("ALTER TABLE notice ADD is_receipt integer DEFAULT 0");
            db.execSQL("ALTER TABLE notice ADD receipt_state integer DEFAULT 0");
            oldVersion = 11;
        }
        if (oldVersion < 12) {
            db.execSQL("ALTER TABLE my_send ADD is_official integer default 0");
            db.execSQL("ALTER TABLE notice ADD is_official integer default 0");
            oldVersion = 12;
        }
        if (oldVersion < 13) {
            db.execSQL("ALTER TABLE my_send ADD receipt_opt text");
            db.execSQL("ALTER TABLE notice ADD receipt_opt text");
            oldVersion = 13;
        }
        if (oldVersion < 14) {
            // This step leaves oldVersion unchanged because no later step reads it.
            db.execSQL("ALTER TABLE notice ADD checked_receipt text");
            db.execSQL("ALTER TABLE notice ADD receipt_note text");
        }
    }

}
