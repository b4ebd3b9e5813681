/*
 * Turns plain text into a Spannable with clickable web, phone and email links, and tidies
 * signatures for lists.
 */
package com.prirarix.whistle.common.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.util.Linkify;

/**
 * 正文中的网址、电话做成可点击的链接
 */
public final class TextFormatter {

    public static CharSequence format(String text) {
        // Null gives an empty string, not a Spannable.
        if (text == null) {
            return "";
        }
        Spannable spannable = new SpannableString(text);
        Linkify.addLinks(spannable, Linkify.WEB_URLS | Linkify.PHONE_NUMBERS | Linkify.EMAIL_ADDRESSES);
        return spannable;
    }

    /** 列表中显示的落款 */
    public static String formatSignature(Context context, String signature) {
        // Null becomes empty; otherwise only leading and trailing whitespace is removed.
        return signature == null ? "" : signature.trim();
    }
}
