/*
 * Orders row maps by the send_time of their "msg" NoticeBean, newest first. The fragment reference
 * is stored but not used in comparing.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.entity.NoticeBean;

import java.util.Comparator;
import java.util.Map;

final class NoticeMapTimeComparator implements Comparator {
    final MySentNoticeFragment fragment;

    NoticeMapTimeComparator(MySentNoticeFragment mySentNoticeFragment) {
        this.fragment = mySentNoticeFragment;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        Map map = (Map) obj;
        Map map2 = (Map) obj2;
        NoticeBean noticeBean = (NoticeBean) map.get("msg");
        NoticeBean noticeBean2 = (NoticeBean) map2.get("msg");
        long send_time = noticeBean.getSend_time();
        long send_time2 = noticeBean2.getSend_time();
        // A larger send_time sorts earlier, e.g. 5000 before 3000, and equal times compare as 0.
        // Comparing explicitly avoids casting a long difference to int.
        if (send_time > send_time2) {
            return -1;
        }
        return send_time == send_time2 ? 0 : 1;
    }
}
