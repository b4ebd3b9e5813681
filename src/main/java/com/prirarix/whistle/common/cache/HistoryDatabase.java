/*
 * Keeps a per-user SQLite store of received notices, the user's own sent messages (my_send), app
 * messages, app metadata, a roster of sender profiles and a list of collected message ids. The
 * notice and my_send table layouts and the version come from the injected HistorySchema; this
 * class creates the other tables and migrates older databases up to version 10 before calling the
 * schema's upgrade. Write methods open a writable handle, act, and close it. Query methods build
 * joined SQL and return the cursor wrapped together with its open handle in a DatabaseCursor. User
 * and app profiles are stored as Gson JSON, and saving one that is new or changed sends a
 * broadcast carrying it.
 */
package com.prirarix.whistle.common.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.CollectionUtils;
import com.prirarix.whistle.common.utils.LogUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;

import java.util.List;

public class HistoryDatabase extends RefCountedDbHelper {
    private static final String TAG = HistoryDatabase.class.getSimpleName();

    /**
     * Supplies the notice and my_send creation SQL, the version passed to the helper, and the
     * upgrade hook called after the built-in migrations.
     */
    private HistorySchema schema;

    public HistoryDatabase(Context context, String username, HistorySchema schema) {
        // Each username gets its own history.db because the context wrapper is given a per-user
        // path; for username u1 the path argument is /user/u1.
        super(new SdCardContextWrapper(context, "/user/" + username), "history.db", schema.getVersion());
        this.schema = schema;
    }

    /**
     * Shared by onCreate and the version 5 upgrade step, so new and migrated databases get the
     * same recent_conv layout; time is stored as text.
     */
    public static String recentConvSql = " create table recent_conv(" +
            "_id integer primary key autoincrement, " +
            "uid varchar(128), " +
            "type integer, " +
            "time char(32)," +
            "user_info text) ";

    /**
     * Holds one row per collected message id with its collect time; updateCollected inserts only
     * when no row for that msg_id exists, and the message queries left-join this table.
     */
    public static String collectedMsgSql = " create table collected_msg(" +
            "_id integer primary key autoincrement, " +
            "msg_id char(10), " +
            "collecte_time char(32)) ";

    /**
     * Caches sender profiles as Gson JSON keyed by uid; buildMessageQuery joins it on send_uid to
     * attach user_info to each message.
     */
    public static String rosterSql = " create table roster(" +
            "_id integer primary key autoincrement, " +
            "uid varchar(128), " +
            "user_info text) ";

    /**
     * Caches AppBean JSON keyed by app_id; the app message queries left-join it on app_id.
     */
    public static String appInfoSql = " create table app_info(" +
            "_id integer primary key autoincrement, " +
            "app_id varchar(128), " +
            "app_info text) ";


    /**
     * Created both by onCreate and by the version 7 upgrade step.
     */
    private String appMessageSql = " create table  app_message(" +
            "_id integer primary key autoincrement, " +
            "msg_id char(10)," +
            "msg_content text," +
            "title text, " +
            "create_time char(32)," +
            "msg_type integer, " +
            "app_id char(128)," +
            "recv_time char(32)," +
            "is_read integer) ";


    /**
     * Runs the two schema-supplied statements first, then the tables this class defines, so a new
     * database gets every table that the upgrade steps would otherwise add.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtils.d(TAG, "oncreate");

        db.execSQL(schema.getNoticeSql());

        db.execSQL(schema.getMySendSql());

        db.execSQL(recentConvSql);

        db.execSQL(rosterSql);

        db.execSQL(appInfoSql);

        db.execSQL(appMessageSql);

        db.execSQL(collectedMsgSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtils.d(TAG, "onUpgrade   oldVersion:" + oldVersion + "    newVersion:" + newVersion);
        // Each step runs only when the version is below its number and then raises oldVersion, so
        // the steps chain: a version 4 database passes through all six steps and schema.upgrade
        // receives 10, while a version 9 database runs only the last step.
        if (oldVersion < 5) {
            // These column additions require notice and my_send to exist already; existing rows
            // get -1 in the count columns added below.
            db.execSQL("ALTER TABLE notice ADD collecte_time char(32) DEFAULT 0");
            db.execSQL("ALTER TABLE my_send ADD collecte_time char(32) DEFAULT 0");
            db.execSQL(recentConvSql);
            db.execSQL(rosterSql);

            db.execSQL("ALTER TABLE my_send ADD read_people_count integer DEFAULT -1");
            db.execSQL("ALTER TABLE my_send ADD unread_people_count integer DEFAULT -1");
            db.execSQL("ALTER TABLE my_send ADD read_count integer DEFAULT -1");
            db.execSQL("ALTER TABLE notice ADD read_count integer DEFAULT -1");
            db.execSQL("ALTER TABLE my_send ADD read_people_update_time char(32) DEFAULT -1");

            oldVersion = 5;
        }

        if (oldVersion < 6) {
            Cursor c0 = null;
            try {
                // Rebuilds the roster from sender data embedded in notices; ascending create_time
                // means a later notice's user_info overwrites an earlier one for the same
                // send_uid, so each uid ends with its newest profile.
                c0 = db.query("notice", null, null, null, null, null, "create_time asc");
                while (c0.moveToNext()) {
                    String uid = c0.getString(c0.getColumnIndex("send_uid"));
                    String userInfoValue = c0.getString(c0.getColumnIndex("user_info"));
                    UserBean user = null;
                    if (!TextUtils.isEmpty(userInfoValue)) {
                        user = WhistleUtils.gson.fromJson(userInfoValue, UserBean.class);
                    }

                    // Rows with no send_uid or with empty user_info are skipped.
                    if (uid != null && user != null) {
                        upsertUser(db, uid, user);
                    }
                }
            } finally {
                if (c0 != null) {
                    c0.close();
                }
            }
            oldVersion = 6;
        }

        if (oldVersion < 7) {
            db.execSQL(appInfoSql);
            db.execSQL(appMessageSql);
            oldVersion = 7;
        }

        if (oldVersion < 8) {
            // Moves the is_collected flags into collected_msg: notices first, then my_send, each
            // with the newest collect time first.
            db.execSQL(collectedMsgSql);

            LogUtils.d(TAG, "upgrade history db to 8");
            Cursor c0 = null;
            try {
                c0 = db.query("notice", null, "is_collected=?", new String[]{"1"}, null, null, "collecte_time desc");
                while (c0.moveToNext()) {
                    String msgId = c0.getString(c0.getColumnIndex("msg_id"));
                    String collecteTime = c0.getString(c0.getColumnIndex("collecte_time"));
                    LogUtils.d(TAG, "update history db to 8, noticeTable  msgId:" + msgId + "    collectTime:" + collecteTime);
                    updateCollected(db, msgId, true, collecteTime);
                }

                Cursor c1 = null;
                try {
                    c1 = db.query("my_send", null, "is_collected=?", new String[]{"1"}, null, null, "collecte_time desc");
                    while (c1.moveToNext()) {
                        String msgId = c1.getString(c1.getColumnIndex("msg_id"));
                        String collecteTime = c1.getString(c1.getColumnIndex("collecte_time"));
                        LogUtils.d(TAG, "update history db to 8, mySend  msgId:" + msgId + "    collectTime:" + collecteTime);
                        // For a msg_id flagged in both tables, this second pass finds the row
                        // already inserted from notice and overwrites its time whenever the
                        // my_send time is non-empty.
                        updateCollected(db, msgId, true, collecteTime);
                    }

                } finally {
                    if (c1 != null) {
                        c1.close();
                    }
                }


            } finally {
                if (c0 != null) {
                    c0.close();
                }
            }

            oldVersion = 8;
        }

        if (oldVersion < 9) {
            // A default of 0 keeps existing rows visible, since the notice and my_send list
            // queries filter on is_cancel!=1.
            db.execSQL("ALTER TABLE my_send ADD is_cancel integer(32) DEFAULT 0");
            db.execSQL("ALTER TABLE my_send ADD schedule_flag integer(32) DEFAULT 1");
            db.execSQL("ALTER TABLE notice ADD is_cancel integer(32) DEFAULT 0");
            oldVersion = 9;
        }

        if (oldVersion < 10) {
            //我的发布表添加真实发送时间字段
            db.execSQL("ALTER TABLE my_send ADD real_send_time char(32)");
            //真实发布时间默认为消息的创建时间
            Cursor c0 = null;
            try {
                // Backfills real_send_time from create_time so that queryMySends, which orders by
                // real_send_time, keeps the existing order for old rows; create_time is read as a
                // long and stored back as a number.
                c0 = db.query("my_send", null, null, null, null, null, "create_time desc");
                while (c0.moveToNext()) {
                    String msgId = c0.getString(c0.getColumnIndex("msg_id"));
                    long createTime = c0.getLong(c0.getColumnIndex("create_time"));
                    ContentValues cv = new ContentValues();
                    cv.put("real_send_time", createTime);
                    db.update("my_send", cv, "msg_id=?", new String[]{msgId});
                }
            } catch (Throwable t) {
                t.printStackTrace();
            } finally {
                if (c0 != null) {
                    c0.close();
                }
            }

            oldVersion = 10;
        }

        // When the database started below 10, the schema receives the raised value 10, not the
        // original version.
        schema.upgrade(db, oldVersion);
    }

    /**
     * Inserts or updates the roster row for userId and may broadcast the profile; a null user
     * writes nothing.
     */
    public final void saveUser(String userId, UserBean user) {
        SQLiteDatabase db = getDatabase(true);
        upsertUser(db, userId, user);
        closeDatabase(db);
    }

    /**
     * Returns the collected_msg row for msgId, which is empty when the message is not collected;
     * the handle is not closed here but is handed over with the cursor in the DatabaseCursor.
     */
    public final Cursor queryCollectedByMsgId(String msgId) {
        SQLiteDatabase db = getDatabase(true);
        return new DatabaseCursor(findCollectedMsg(db, msgId), db);
    }

    private static Cursor findCollectedMsg(SQLiteDatabase db, String msgId) {
        return db.query("collected_msg", null, "msg_id=?", new String[]{msgId}, null, null, null);
    }

    public final void setCollected(String msgId, boolean collected, String collectTime) {
        SQLiteDatabase db = getDatabase(true);
        updateCollected(db, msgId, collected, collectTime);
        closeDatabase(db);
    }

    /**
     * Makes collected_msg match the flag: collecting inserts a row if none exists or refreshes its
     * time, and uncollecting deletes any existing row; database exceptions are printed, not
     * thrown.
     */
    private static void updateCollected(SQLiteDatabase db, String msgId, boolean collected, String collectTime) {
        Cursor cursor = null;
        ContentValues cv = new ContentValues();
        cv.put("collecte_time", collectTime);
        cv.put("msg_id", msgId);

        if (collected) {
            try {
                cursor = findCollectedMsg(db, msgId);
                if (cursor.moveToNext()) {
                    // An empty collectTime leaves an existing row untouched, so collecting again
                    // without a time keeps the original collect time.
                    if (!TextUtils.isEmpty(collectTime)) {
                        db.update("collected_msg", cv, "msg_id=?", new String[]{msgId});
                    }
                } else {
                    db.insert("collected_msg", null, cv);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            try {
                cursor = findCollectedMsg(db, msgId);
                if (cursor.moveToNext()) {
                    db.delete("collected_msg", "msg_id=?", new String[]{msgId});
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * The broadcast fires for a new uid, or for a profile that differs by equals from the stored
     * one; the row is rewritten either way. For example, saving an unchanged profile updates the
     * row but sends nothing.
     */
    private static void upsertUser(SQLiteDatabase db, String userId, UserBean user) {
        if (user != null) {
            ContentValues cv = new ContentValues();
            cv.put("uid", userId);
            cv.put("user_info", WhistleUtils.gson.toJson(user));

            // queryUser returns null both when the uid is absent and when its stored JSON is empty
            // or unparsable, so all of those cases take the insert branch.
            UserBean origin = queryUser(db, userId);
            if (origin == null) {
                db.insert("roster", null, cv);

                BroadcastUtils.sendBroadcastWithData("com.prirarix.whistle.update_user", user);
            } else {
                if (!origin.equals(user)) {
                    BroadcastUtils.sendBroadcastWithData("com.prirarix.whistle.update_user", user);
                }
                db.update("roster", cv, "uid=?", new String[]{userId});
            }
        }
    }

    /**
     * Uses the same insert-or-update and change broadcast as upsertUser, keyed by appId in the
     * app_info table.
     */
    public final void saveAppInfo(String appId, AppBean info) {
        SQLiteDatabase db = getDatabase(true);
        if (info != null) {
            ContentValues cv = new ContentValues();
            cv.put("app_id", appId);
            cv.put("app_info", WhistleUtils.gson.toJson(info));

            AppBean origin = getAppInfo(appId);
            if (origin == null) {
                db.insert("app_info", null, cv);
                BroadcastUtils.sendBroadcastWithData("com.prirarix.whistle.app_info_changed", info);
            } else {
                if (!origin.equals(info)) {
                    BroadcastUtils.sendBroadcastWithData("com.prirarix.whistle.app_info_changed", info);
                }
                db.update("app_info", cv, "app_id=?", new String[]{appId});
            }
            closeDatabase(db);
        }
    }

    /**
     * Saves a whole list in one transaction, taking each id from getApp_id; a null or empty list
     * opens no handle.
     */
    public final void saveAppInfos(List<AppBean> appInfos) {
        if (!CollectionUtils.isEmpty(appInfos)) {
            SQLiteDatabase db = getDatabase(true);
            db.beginTransaction();
            try {

                for (AppBean info : appInfos) {
                    ContentValues cv = new ContentValues();
                    cv.put("app_id", info.getApp_id());
                    cv.put("app_info", WhistleUtils.gson.toJson(info));

                    AppBean origin = getAppInfo(info.getApp_id());
                    if (origin == null) {
                        db.insert("app_info", null, cv);
                        BroadcastUtils.sendBroadcastWithData("com.prirarix.whistle.app_info_changed", info);
                    } else {
                        if (!origin.equals(info)) {
                            BroadcastUtils.sendBroadcastWithData("com.prirarix.whistle.app_info_changed", info);
                        }
                        db.update("app_info", cv, "app_id=?", new String[]{info.getApp_id()});
                    }
                }

                // This line is reached only if every row was written; any throwable skips it, so
                // endTransaction rolls back all rows from this call.
                db.setTransactionSuccessful();
            } catch (Throwable t) {
            } finally {
                db.endTransaction();
            }
            closeDatabase(db);
        }
    }

    public final UserBean getUser(String userId) {
        SQLiteDatabase db = getDatabase(true);
        UserBean user = queryUser(db, userId);
        closeDatabase(db);
        return user;
    }

    /**
     * Reads the first roster row for userId and parses its JSON; the cursor is closed on every
     * path, and a parse failure returns null.
     */
    private static UserBean queryUser(SQLiteDatabase db, String userId) {
        Cursor cursor = db.query("roster", null, "uid=?", new String[]{userId}, null, null, null);
        try {
            if (cursor.moveToNext()) {
                String info = cursor.getString(cursor.getColumnIndex("user_info"));
                if (!TextUtils.isEmpty(info)) {
                    try {
                        return WhistleUtils.gson.fromJson(info, UserBean.class);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }


    /**
     * Looks up the stored AppBean for appId the same way queryUser does, returning null when the
     * row is absent, empty or unparsable.
     */
    private AppBean getAppInfo(String appId) {
        SQLiteDatabase db = getDatabase(false);
        Cursor cursor = db.query("app_info", null, "app_id=?", new String[]{appId}, null, null, null);
        try {
            if (cursor.moveToNext()) {
                String info = cursor.getString(cursor.getColumnIndex("app_info"));
                if (!TextUtils.isEmpty(info)) {
                    try {
                        return WhistleUtils.gson.fromJson(info, AppBean.class);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Selects every column of the message table plus its collected_msg and roster matches. The
     * explicit table.msg_id alias yields the message row's id, because collected_msg also has a
     * msg_id column and that one is null for uncollected messages. For example, notice with
     * "is_read=? and msg_type=?" and "create_time desc" ends in "where is_read=? and msg_type=?
     * order by create_time desc".
     */
    private static String buildMessageQuery(String table, String selection, String orderBy) {
        String sql = "select *, " + table +
                ".msg_id as msg_id from " + table +
                " left join collected_msg on " + table + ".msg_id = collected_msg.msg_id" +
                " left join roster on " + table + ".send_uid = roster.uid";

        // Selection and order are pasted in as SQL text; values arrive only through the ?
        // placeholders bound by rawQuery, and a null or empty part is left out.
        if (!TextUtils.isEmpty(selection)) {
            sql += " where " + selection;
        }

        if (!TextUtils.isEmpty(orderBy)) {
            sql += " order by " + orderBy;
        }
        return sql;
    }

    /**
     * Attaches the app's app_info JSON to each app_message row by matching app_id.
     */
    private static String buildAppMessageQuery(String selection, String orderBy) {
        String sql = "select * from app_message left join app_info on app_message.app_id = app_info.app_id";
        if (!TextUtils.isEmpty(selection)) {
            sql = sql + " where " + selection;
        }

        if (!TextUtils.isEmpty(orderBy)) {
            sql += " order by " + orderBy;
        }
        return sql;
    }

    public final void insertNotice(ContentValues values) {
        LogUtils.d(TAG, "insert");
        SQLiteDatabase db = getDatabase(true);
        db.insert("notice", null, values);
        closeDatabase(db);
    }

    public final void insertAppMessage(ContentValues values) {
        LogUtils.d(TAG, "insertAppMessage");
        SQLiteDatabase db = getDatabase(true);
        db.insert("app_message", null, values);
        closeDatabase(db);
    }

    public final Cursor queryNotices() {
        LogUtils.d(TAG, "queryNotice");
        SQLiteDatabase db = getDatabase(false);
        // Lists notices newest first and hides cancelled ones, those with is_cancel equal to 1.
        String sql = buildMessageQuery("notice", "notice.is_cancel!=1", "create_time desc");
        Cursor cursor = db.rawQuery(sql, null);
        return new DatabaseCursor(cursor, db);
    }

    public final Cursor queryNoticesByMsgType() {
        LogUtils.d(TAG, "queryNoticeWithMsgType type:10086");

        SQLiteDatabase db = getDatabase(false);
        // Returns only notices whose msg_type equals the bound literal 10086, including cancelled
        // ones.
        String sql = buildMessageQuery("notice", "msg_type=?", "create_time desc");
        Cursor cursor = db.rawQuery(sql, new String[]{"10086"});
        return new DatabaseCursor(cursor, db);
    }

    public final Cursor queryAllAppMessages() {
        LogUtils.d(TAG, "queryAllAppMessages");
        SQLiteDatabase db = getDatabase(false);
        String sql = buildAppMessageQuery(null, "create_time desc");
        Cursor cursor = db.rawQuery(sql, null);
        return new DatabaseCursor(cursor, db);
    }

    public final Cursor queryAppMessagesByAppId(String appId) {
        LogUtils.d(TAG, "queryAllAppMessagesByAppId   appId:" + appId);
        SQLiteDatabase db = getDatabase(false);
        String sql = buildAppMessageQuery("app_message.app_id=?", "create_time desc");
        Cursor cursor = db.rawQuery(sql, new String[]{appId});
        return new DatabaseCursor(cursor, db);
    }

    /**
     * Gives both halves of the collected-messages union the same columns in the same order, which
     * the union requires. msg_id and collecte_time come from collected_msg and user_info from
     * roster. Any table other than notice gets the constants '0', '0' and 'null' in place of the
     * three receipt columns.
     */
    private static String buildColumns(String table) {
        if ("notice".equals(table)) {
            return "collected_msg.msg_id as msg_id, " +
                    "collected_msg.collecte_time as collecte_time, " +
                    "msg_content, " +
                    "title, " +
                    "create_time, " +
                    "msg_type, " +
                    "send_uid, " +
                    "roster.user_info as user_info, " +
                    "is_read, " +
                    "read_count, " +
                    "recv_time, " +
                    "is_receipt, " +
                    "receipt_opt" +
                    ", receipt_state, checked_receipt, receipt_note";

        } else {
            return "collected_msg.msg_id as msg_id, " +
                    "collected_msg.collecte_time as collecte_time, " +
                    "msg_content, " +
                    "title, " +
                    "create_time, " +
                    "msg_type, " +
                    "send_uid, " +
                    "roster.user_info as user_info, " +
                    "is_read, " +
                    "read_count, " +
                    "recv_time, " +
                    "is_receipt, " +
                    "receipt_opt" +
                    ", '0' as receipt_state, '0' as checked_receipt, 'null' as receipt_note";

        }
    }

    public final Cursor queryCollectedNotices() {
        LogUtils.d(TAG, "queryCollectedNotice");
        SQLiteDatabase db = getDatabase(false);

        // Starts from collected_msg so that every collected id is tried against notice; ids
        // without a notice row have a null msg_content and are dropped by the where clause.
        String selectNotice =
                "select " +
                        buildColumns("notice") +
                        " from collected_msg" +
                        " left join notice on notice.msg_id = collected_msg.msg_id" +
                        " left join roster on notice.send_uid = roster.uid"
                        + " where msg_content is not null";


        String selectMySend =
                "select " +
                        buildColumns("my_send") +
                        " from collected_msg" +
                        " left join my_send on my_send.msg_id = collected_msg.msg_id" +
                        " left join roster on my_send.send_uid = roster.uid"
                        + " where msg_content is not null";


        // The union removes identical rows, and group by msg_id then keeps one row per id, so a
        // message found in both notice and my_send appears once; results are ordered by newest
        // collect time first.
        String sql = "select * from (" + selectNotice + " union " + selectMySend + ")"
                + " group by msg_id" + " order by collecte_time desc";

        Cursor cursor = db.rawQuery(sql, null);
        return new DatabaseCursor(cursor, db);
    }

    public final Cursor queryUnreadNotices() {
        LogUtils.d(TAG, "queryNotice");

        SQLiteDatabase db = getDatabase(false);
        String sql = buildMessageQuery("notice", "is_read=? and msg_type=?", "create_time desc");
        // Binds is_read=0 and msg_type=0.
        Cursor cursor = db.rawQuery(sql, new String[]{"0", "0"});
        return new DatabaseCursor(cursor, db);
    }

    public final Cursor queryUnreadAppMessages() {
        LogUtils.d(TAG, "queryUnreadAppMessages");
        SQLiteDatabase db = getDatabase(false);
        String sql = buildAppMessageQuery("is_read=?", "create_time desc");
        Cursor cursor = db.rawQuery(sql, new String[]{"0"});
        return new DatabaseCursor(cursor, db);
    }

    public final Cursor queryNoticeByMsgId(String msgId) {
        LogUtils.d(TAG, "queryNotice msgId:" + msgId);
        SQLiteDatabase db = getDatabase(false);
        // Cancelled notices are excluded here; queryCanceledNotice is the variant that keeps them.
        String sql = buildMessageQuery("notice", "(notice.msg_id=? and notice.is_cancel!=1)", "create_time desc");
        Cursor cursor = db.rawQuery(sql, new String[]{msgId});
        return new DatabaseCursor(cursor, db);
    }

    /*
     * 按消息ID查询通知（包含已撤回的通知）
     */
    public final Cursor queryCanceledNotice(String msgId) {
        LogUtils.d(TAG, "query notice contains canceled msgId : " + msgId);
        SQLiteDatabase db = getDatabase(false);
        String sql = buildMessageQuery("notice", "notice.msg_id=?", "create_time desc");
        Cursor cursor = db.rawQuery(sql, new String[]{msgId});
        return new DatabaseCursor(cursor, db);
    }

    public final Cursor queryAppMessageByMsgId(String msgId) {
        LogUtils.d(TAG, "queryAppMessage msgId:" + msgId);
        SQLiteDatabase db = getDatabase(false);
        String sql = buildAppMessageQuery("app_message.msg_id=?", "create_time desc");
        Cursor cursor = db.rawQuery(sql, new String[]{msgId});
        return new DatabaseCursor(cursor, db);
    }

    /**
     * Writes values to every notice row with this msg_id; the number of updated rows is not
     * reported.
     */
    public final void updateNotice(String msgId, ContentValues values) {
        LogUtils.d(TAG, "updateNotice msgId=" + msgId + "  values=" + values);
        SQLiteDatabase db = getDatabase(true);
        db.update("notice", values, "msg_id=?", new String[]{msgId});
        closeDatabase(db);
    }

    public final void updateAppMessage(String msgId, ContentValues values) {
        LogUtils.d(TAG, "updateAppMessage msgId=" + msgId + "  values=" + values);
        SQLiteDatabase db = getDatabase(true);
        db.update("app_message", values, "msg_id=?", new String[]{msgId});
        closeDatabase(db);
    }

    public final void updateMySend(String msgId, ContentValues values) {
        LogUtils.d(TAG, "updateMySend msgId=" + msgId + "  values=" + values);
        SQLiteDatabase db = getDatabase(true);
        db.update("my_send", values, "msg_id=?", new String[]{msgId});
        closeDatabase(db);
    }

    /**
     * Applies values to every notice with msg_type 10086, the same rows that queryNoticesByMsgType
     * returns.
     */
    public final void updateNoticesByMsgType(ContentValues values) {
        LogUtils.d(TAG, "updateNoticesByMsgType type=10086  values=" + values);
        SQLiteDatabase db = getDatabase(true);
        db.update("notice", values, "msg_type=?", new String[]{"10086"});
        closeDatabase(db);
    }

    /**
     * Returns true when at least one row with this msg_id was deleted, and false when none
     * matched.
     */
    public final boolean deleteNotice(String msgId) {
        LogUtils.d(TAG, "deleteNotice msg_id : " + msgId);
        SQLiteDatabase db = getDatabase(true);
        boolean isSuccess = db.delete("notice", "msg_id=?", new String[]{msgId})
                != 0;
        closeDatabase(db);
        return isSuccess;
    }

    public final boolean deleteAppMessage(String msgId) {
        LogUtils.d(TAG, "deleteAppMessage msg_id : " + msgId);
        SQLiteDatabase db = getDatabase(true);
        boolean isSuccess = db.delete("app_message", "msg_id=?", new String[]{msgId})
                != 0;
        closeDatabase(db);
        return isSuccess;
    }

    public final boolean deleteNoticesByMsgType() {
        LogUtils.d(TAG, "deleteNoticesByMsgType type: 10086");
        SQLiteDatabase db = getDatabase(true);
        boolean isSuccess = db.delete("notice", "msg_type=?", new String[]{"10086"})
                != 0;
        closeDatabase(db);
        return isSuccess;
    }

    public final void insertMySend(ContentValues values) {
        LogUtils.d(TAG, "insert");
        SQLiteDatabase db = getDatabase(true);
        db.insert("my_send", null, values);
        closeDatabase(db);
    }

    /**
     * Inserts all rows in one transaction; a throwable stops the loop before
     * setTransactionSuccessful, so none of the rows are kept.
     */
    public final void insertMySends(List<ContentValues> valuesList) {
        SQLiteDatabase db = getDatabase(true);
        db.beginTransaction();
        try {

            for (ContentValues values : valuesList) {
                db.insert("my_send", null, values);
            }

            db.setTransactionSuccessful();
        } catch (Throwable e) {
        } finally {
            db.endTransaction();
        }
        closeDatabase(db);
    }

    /**
     * Orders by real_send_time, which the version 10 upgrade step filled from create_time for
     * older rows.
     */
    public final Cursor queryMySends() {
        LogUtils.d(TAG, "queryNoticeByUser");
        SQLiteDatabase db = getDatabase(true);
        String sql = buildMessageQuery("my_send", "my_send.is_cancel!=1", "real_send_time desc");
        Cursor cursor = db.rawQuery(sql, null);
        return new DatabaseCursor(cursor, db);
    }

    /**
     * Unlike queryMySends, this lookup does not filter out cancelled rows.
     */
    public final Cursor queryMySendByMsgId(String msgId) {
        LogUtils.d(TAG, "queryNotice msgId:" + msgId);
        SQLiteDatabase db = getDatabase(true);
        String sql = buildMessageQuery("my_send", "my_send.msg_id=?", "create_time desc");
        Cursor cursor = db.rawQuery(sql, new String[]{msgId});
        return new DatabaseCursor(cursor, db);
    }

    public final boolean deleteMySend(String msgId) {
        LogUtils.d(TAG, "del msg_id : " + msgId);
        SQLiteDatabase db = getDatabase(true);
        boolean isSuccess = db.delete("my_send", "msg_id=?", new String[]{msgId})
                != 0;
        closeDatabase(db);
        return isSuccess;
    }

    /**
     * Clears every my_send row; deleteAllAppMessages does the same for app_message.
     */
    public final void deleteAllMySends() {
        LogUtils.d(TAG, "deleteAllMySendNotices ");
        SQLiteDatabase db = getDatabase(true);
        db.delete("my_send", null, null);
        closeDatabase(db);
    }

    public final void deleteAllAppMessages() {
        LogUtils.d(TAG, "deleteAllAppMsgs");
        SQLiteDatabase db = getDatabase(true);
        db.delete("app_message", null, null);
        closeDatabase(db);
    }
}
