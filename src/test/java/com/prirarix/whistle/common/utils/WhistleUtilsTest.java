/*
 * Checks the shared WhistleUtils.gson: its date format in both directions, and the role flags and
 * display names that NoticeBean and UserBean derive from server JSON.
 */
package com.prirarix.whistle.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.entity.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class WhistleUtilsTest {

    @Test
    public void gsonUsesTheServerDateFormat() {
        Calendar calendar = Calendar.getInstance();
        // clear zeroes the milliseconds so the parsed Date, which has none, compares equal.
        calendar.clear();
        calendar.set(2016, Calendar.MAY, 2, 10, 5, 9);
        assertEquals("\"2016-05-02 10:05:09\"", WhistleUtils.gson.toJson(calendar.getTime()));
        assertEquals(calendar.getTime(), WhistleUtils.gson.fromJson("\"2016-05-02 10:05:09\"", Date.class));
    }

    @Test
    public void serverNoticeAndUserJsonGiveTheirRoles() {
        NoticeBean mark = WhistleUtils.gson.fromJson("{\"msg_id\":\"7\",\"is_receipt\":1,\"is_receipted_flag\":1,"
                + "\"user_info\":{\"name\":\"王老师\"}}", NoticeBean.class);
        // is_receipt 1 makes a mark notice rather than a receipt, and is_receipted_flag 1 marks it
        // as done. The show name comes from user_info.
        assertTrue(mark.isMark() && mark.isMarked() && !mark.isReceipt());
        assertEquals("王老师", mark.getShowName());
        NoticeBean appMessage = WhistleUtils.gson.fromJson("{\"msg_type\":2,\"is_receipt\":2,"
                + "\"app_info\":{\"app_name\":\"成绩查询\"}}", NoticeBean.class);
        // With msg_type 2 and is_receipt 2 the notice is a receipt not yet receipted, and its show
        // name comes from app_info.
        assertTrue(appMessage.isReceipt() && !appMessage.isReceipted());
        assertEquals("成绩查询", appMessage.getShowName());

        UserBean parent = WhistleUtils.gson.fromJson("{\"identity\":\"parent\",\"sex\":\"girl\","
                + "\"student_number\":\"20160102_eb01\",\"eb\":\"eb01\"}", UserBean.class);
        assertTrue(parent.isParent() && parent.isGirl());
        assertFalse(parent.isTeacher() || parent.isStudent());
        // The student number drops its underscore and eb suffix: 20160102_eb01 with eb eb01 gives
        // 20160102.
        assertEquals("20160102", parent.getStudentNumWithoutEb());
    }
}
