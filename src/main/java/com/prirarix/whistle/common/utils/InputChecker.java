/*
 * Static input checks built on precompiled regex patterns, each returning false for null. An emoji
 * filter works both on whole strings and as an InputFilter on typed text. The class also formats
 * the login account from application settings, hashes text to MD5 hex and starts an image upload
 * through FileUploadTask.
 */
package com.prirarix.whistle.common.utils;

import android.app.Activity;
import android.text.InputFilter;
import android.text.Spanned;

import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.http.FileUploadTask;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.http.UrlProvider;

import java.security.MessageDigest;
import java.util.regex.Pattern;

/**
 * 输入校验：手机号、邮箱、密码，过滤表情；学号格式；上传图片
 */
public final class InputChecker {

    /**
     * Eleven digits starting with 1, such as 13812345678.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    /**
     * An optional 3 or 4 digit area code with an optional hyphen, a 7 or 8 digit number, and an
     * optional hyphenated extension of 1 to 6 digits, such as 010-12345678-123.
     */
    private static final Pattern PHONE = Pattern.compile("^(\\d{3,4}-?)?\\d{7,8}(-\\d{1,6})?$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /** 6 到 16 位字母、数字或符号，不含空白 */
    private static final Pattern PASSWORD = Pattern.compile("^\\S{6,16}$");
    /** 表情等补充平面字符及杂项符号 */
    private static final Pattern EMOJI = Pattern.compile("[\\x{1F000}-\\x{1FAFF}\\x{2600}-\\x{27BF}\\x{FE0F}]");

    public interface ProgressListener {
        void onProgress(int progress);
    }

    public static boolean isMobilePhone(String text) {
        return text != null && MOBILE.matcher(text).matches();
    }

    /** 手机或座机 */
    public static boolean isValidPhone(String text) {
        return text != null && (MOBILE.matcher(text).matches() || PHONE.matcher(text).matches());
    }

    public static boolean isValidEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    public static boolean isValidPassword(String text) {
        return text != null && PASSWORD.matcher(text).matches();
    }

    public static String filterInput(String text) {
        // Null stays null; matches are removed, not replaced.
        return text == null ? null : EMOJI.matcher(text).replaceAll("");
    }

    /** 输入框中不允许输入表情 */
    public static InputFilter createInputFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only the inserted span is checked. Returning null keeps the input unchanged;
                // otherwise the filtered text replaces it, so a pasted string loses only its
                // emoji.
                String text = source.subSequence(start, end).toString();
                String filtered = filterInput(text);
                return filtered.equals(text) ? null : filtered;
            }
        };
    }

    /** 登录账号：学校要求时追加 "_" + eb */
    public static String formatStudentNumber(String account) {
        WhistleApplication application = WhistleApplication.getInstance();
        // For example, account 2015001 becomes 2015001_ followed by the eb address when the
        // service factory asks for it.
        return application.serviceFactory.appendEbToAccount() ? account + "_" + application.getEbAddress() : account;
    }

    /** MD5 十六进制 */
    public static String encrypt(String text) {
        try {
            StringBuilder builder = new StringBuilder();
            // Each byte is masked to 0..255 and written as two lowercase hex digits, giving 32
            // characters. A null text fails inside the try and comes out as IllegalStateException,
            // like any other error.
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** 上传图片附件，服务器返回的原文交给 callback */
    public static void uploadImage(String localPath, Activity activity, LoadingResponseCallback callback,
                                   ProgressListener listener) {
        // Request code 200001 and the upload URL go with the local path; the progress listener is
        // handed to FileUploadTask.
        HttpRequestTask task = new HttpRequestTask(200001, UrlProvider.getUploadUrl(), localPath, callback);
        new FileUploadTask(task, activity, listener).execute();
    }
}
