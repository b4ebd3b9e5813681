/*
 * Keeps daily step totals in a SQLite table named steps, where each row holds an encoded step
 * count string and the save_time it belongs to. addSteps accumulates by reading the current total
 * through getStepCount, then either inserting a first row or updating the existing row with the
 * sum. Reads decode each count through StepUtils. When decoding throws IllegalDataException, the
 * helper writes a count of 1 for today's save_time. Each write gets a database from
 * getDatabase(true) and passes it to closeDatabase straight after.
 */
package com.prirarix.whistle.common.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prirarix.whistle.common.utils.LogUtils;
import com.prirarix.whistle.module.stepcount.IllegalDataException;
import com.prirarix.whistle.module.stepcount.StepBean;
import com.prirarix.whistle.module.stepcount.StepUtils;

import java.util.ArrayList;

public final class StepDbHelper extends RefCountedDbHelper {

    public StepDbHelper(Context context) {
        super(new SdCardContextWrapper(context), "pedometer.db", 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        LogUtils.d("testsql", "DBHelper  oncreate");
        // Both columns default to -1, but every insert here supplies them. save_time is matched in
        // queries by its string form, so the exact millisecond value used when the row was written
        // must be passed again.
        db.execSQL(" create table  steps(_id integer primary key autoincrement, "
                + "step_count char(32) default -1, "
                + "save_time char(32) default -1 "
                + ") ");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public final ArrayList<StepBean> getAllSteps() {
        DatabaseCursor cursor = null;
        ArrayList<StepBean> list = new ArrayList<StepBean>();
        SQLiteDatabase databse = getDatabase(true);
        // Rows come back newest save_time first. The whole table is read, so the list holds one
        // entry per stored row.
        Cursor mCursor = databse.query("steps", null, null, null, null, null, "save_time desc");
        cursor = new DatabaseCursor(mCursor, databse);
        try {
            while (cursor.moveToNext()) {
                StepBean step = new StepBean();
                step.setSteps(StepUtils.decodeSteps(cursor.getString(cursor.getColumnIndex("step_count"))));
                step.setTime(cursor.getLong(cursor.getColumnIndex("save_time")));
                list.add(step);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A bad row ends the loop, so the returned list holds only the rows read before it.
            // Today's total then gets 1 added through addSteps.
            if (e instanceof IllegalDataException) {
                addSteps(1, StepUtils.getTodayMillis());
            }
        } finally {
            cursor.close();
            close();
        }
        return list;
    }

    public final int getStepCount(long time) {
        DatabaseCursor cursor = null;
        SQLiteDatabase databse = getDatabase(false);
        // Only the first matching row is decoded when more than one row shares the same time.
        Cursor mCursor = databse.query("steps", null, "save_time=?", new String[]{String.valueOf(time)}, null, null, null);
        cursor = new DatabaseCursor(mCursor, databse);
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToNext();
                return StepUtils.decodeSteps(cursor.getString(cursor.getColumnIndex("step_count")));
            } else {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (e instanceof IllegalDataException) {
                long today = StepUtils.getTodayMillis();
                // For today, the stored value is replaced outright with an encoded 1 rather than
                // added to. For any other day, the bad row is left as it is and today's total is
                // raised by 1 instead.
                if (time == today) {
                    ContentValues values = new ContentValues();
                    values.put("step_count", StepUtils.encodeSteps(1));
                    SQLiteDatabase database = getDatabase(true);
                    database.update("steps", values, "save_time=?", new String[]{String.valueOf(time)});
                    closeDatabase(database);
                    return 1;
                }
                addSteps(1, today);
            }
        } finally {
            cursor.close();
        }
        return 0;
    }

    public final void addSteps(int step, long time) {
        // getStepCount returns 0 when no row matches, and 0 selects the insert path. Example: an
        // old total of 120 with step 5 encodes 125 and updates the row whose save_time equals
        // time.
        int oldStep = getStepCount(time);
        if (oldStep == 0) {
            ContentValues values = new ContentValues();
            String encodeStr = StepUtils.encodeSteps(step);
            values.put("step_count", encodeStr);
            values.put("save_time", time);
            SQLiteDatabase database = getDatabase(true);
            database.insert("steps", null, values);
            closeDatabase(database);
        } else {
            ContentValues values = new ContentValues();
            String encodeStr = StepUtils.encodeSteps(oldStep + step);
            values.put("step_count", encodeStr);
            SQLiteDatabase database = getDatabase(true);
            database.update("steps", values, "save_time=?", new String[]{String.valueOf(time)});
            closeDatabase(database);
        }
    }
}
