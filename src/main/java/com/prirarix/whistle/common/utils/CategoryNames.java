/*
 * Holds a static map from app category keys to display names, filled once when the class loads. It
 * also holds string constants used as Intent extra keys and as result type values for scan
 * results.
 */
package com.prirarix.whistle.common.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用分类名称，以及扫码页回传结果的 Intent 键值
 */
public final class CategoryNames {

    /** 应用分类 → 显示名称 */
    public static final Map<String, String> nameMap = new HashMap<String, String>();

    static {
        // A key not put here looks up as null from the HashMap.
        nameMap.put("all", "全部");
        nameMap.put("study", "学习");
        nameMap.put("office", "办公");
        nameMap.put("social", "社交");
        nameMap.put("life", "生活");
        nameMap.put("fun", "娱乐");
        nameMap.put("other", "其他");
    }

    public static final String KEY_SUCCESS = "success";
    public static final String KEY_RESULT_TYPE = "result_type";
    public static final String KEY_ERROR_MESSAGE = "error_message";
    public static final String KEY_JID = "jid";
    public static final String KEY_STUDENT_NUMBER = "student_number";
    /** 用户所在学校域（jid 去掉用户 id 前缀） */
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_CHECK_RESULT = "check_result";
    public static final String KEY_SCAN_TEXT = "scan_text";

    /**
     * Result type values: a user, a QR code check, or plain text.
     */
    public static final String RESULT_TYPE_USER = "user";
    public static final String RESULT_TYPE_QRCODE_CHECK = "auth";
    public static final String RESULT_TYPE_TEXT = "plain";
}
