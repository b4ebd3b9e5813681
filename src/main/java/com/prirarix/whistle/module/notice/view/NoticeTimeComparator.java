/*
 * Orders NoticeBean objects by send_time, newest first. The fragment reference is stored but not
 * used in comparing.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.entity.NoticeBean;

import java.util.Comparator;

final class NoticeTimeComparator implements Comparator {
    final MySentNoticeFragment fragment;

    NoticeTimeComparator(MySentNoticeFragment mySentNoticeFragment) {
        this.fragment = mySentNoticeFragment;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        long send_time = ((NoticeBean) obj).getSend_time();
        long send_time2 = ((NoticeBean) obj2).getSend_time();
        // Returns -1 when the first is later, as with 9000 against 4000, 0 when the times are
        // equal, and 1 otherwise.
        if (send_time > send_time2) {
            return -1;
        }
        return send_time == send_time2 ? 0 : 1;
    }
}
