/*
 * Runnable that loads one page of notices from the manager's notice database, for a single album
 * or for every album, and passes the page with the total match count to the manager's postMain
 * inside a ListDispatchTask. It opens its own cursor in run and closes it there.
 */
package com.prirarix.whistle.common.manager;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

final class AlbumQueryTask implements Runnable {
    final int                    offset;
    final int                    limit;
    final NoticeManager.OnNoticeListListener   callback;
    final NoticeManager          outer;
    final String albumId;
    
    /**
     * A null albumId makes run query all messages instead of one album.
     */
    AlbumQueryTask( NoticeManager outer, String albumId,int offset, int limit, NoticeManager.OnNoticeListListener callback) {
        this.outer = outer;
        this.albumId = albumId;
        this.offset = offset;
        this.limit = limit;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // 消息数据库中专辑消息查询结果
        Cursor cursor = null;
        if (albumId == null) { // 消息专辑编号为空，获取全部消息
            cursor = outer.noticeDatabase.queryAllAppMessages();
        } else { // 根据消息专辑获取相关的消息列表
            cursor = outer.noticeDatabase.queryAppMessagesByAppId(albumId);
        }

        try {

            final List list = new ArrayList();
            
            int total = cursor.getCount();

            if (total > 0 && total > offset) {
                // Moving to offset - 1 lets moveToNext land on row offset; with offset 20, limit
                // 10 and 35 rows, rows 20 to 29 are read and 35 is reported.
                cursor.moveToPosition(offset - 1);
                while (cursor.moveToNext()) {
                    list.add(NoticeManager.buildNotice(cursor));
                    // 已经查询到所有满足条件的公告
                    if (list.size() >= limit) {
                        break;
                    }
                }
            }
    
            final int albumCount = total;
            outer.postMain( new ListDispatchTask( this, albumCount, list ) );

        } catch (Exception e) {
            // On failure the error is printed and no ListDispatchTask is posted.
            e.printStackTrace();
        } finally {
            cursor.close();
        }
    }
}
