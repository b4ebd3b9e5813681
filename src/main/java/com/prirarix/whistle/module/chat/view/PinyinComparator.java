/*
 * Orders users by the first letter of their pinyin, ignoring case. Users with the same initial
 * compare as equal, so a stable sort keeps their relative order.
 */
package com.prirarix.whistle.module.chat.view;

import com.prirarix.whistle.common.entity.UserBean;

import java.util.Comparator;

final class PinyinComparator implements Comparator {
    final MembersResponseHandler handler;

    PinyinComparator(MembersResponseHandler pThis$1) {
        this.handler = pThis$1;
    }

    @Override
    public final int compare(Object arg0, Object arg1) {
        UserBean user0 = (UserBean) arg0;
        UserBean user1 = (UserBean) arg1;
        return user0.getPinyin().substring(0, 1).toLowerCase().compareTo(user1.getPinyin().substring(0, 1).toLowerCase());
    }
}
