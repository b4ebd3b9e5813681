/*
 * Runnable that reads one page of messages from a cursor it is given and builds each row according
 * to its msg_type. It passes the page and the cursor's full row count to the manager's postMain as
 * a MessageQueryResultTask, or posts a MessageQueryFailTask if anything throws. It owns the cursor
 * and closes it when done.
 */
package com.prirarix.whistle.common.manager;

import android.database.Cursor;

import com.prirarix.whistle.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

final class MessageQueryTask implements Runnable {
    final Cursor                 cursor;
    final int                    offset;
    final int                    limit;
    /**
     * Supplied by the caller and used only to log how long the query took.
     */
    final long                   startTime;
    final NoticeManager.OnNoticeListListener   callback;
    final NoticeManager          outer;

    MessageQueryTask(NoticeManager outer, Cursor cursor, int offset, int limit, long startTime, NoticeManager.OnNoticeListListener callback) {
        this.outer = outer;
        this.cursor = cursor;
        this.offset = offset;
        this.limit = limit;
        this.startTime = startTime;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {

            final List list = new ArrayList();

            int total = cursor.getCount();

            // 查询到满足条件的消息时，从指定位置开始读取
            if (total > 0 && total > offset) {
                // offset - 1 puts the cursor just before row offset, so with offset 0 reading
                // starts at the first row.
                cursor.moveToPosition(offset - 1);
                while (cursor.moveToNext()) {
                    // Rows whose msg_type is neither 0 nor 10086 are skipped, so they count toward
                    // total but not toward limit.
                    int msgType = cursor.getInt(cursor.getColumnIndex("msg_type"));

                    if (msgType == 0) {
                        list.add( outer.buildNotice( cursor ) );
                    } else if (msgType == 10086) {
                        list.add( outer.buildEntryNotice( cursor ) );
                    }

                    // 已经查询到所有满足条件的消息
                    if (list.size() >= limit) {
                        break;
                    }
                }
            }

            // total is the whole cursor count, not the page size, so callers can tell whether more
            // pages exist.
            final int msgCount = total;
            LogUtils.debug("dbtime", "getMessageListImpl used : " + (System.currentTimeMillis() - startTime));

            outer.postMain( new MessageQueryResultTask( this, msgCount, list ) );
        } catch (Throwable th) {
            th.printStackTrace();
            // 查询失败时回调空列表
            outer.postMain( new MessageQueryFailTask( this ) );
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

}
