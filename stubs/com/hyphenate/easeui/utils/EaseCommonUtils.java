// Stand-in for EaseUI's EaseCommonUtils: the one-line digest of a message, the network check and a user's initial letter.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.util.HanziToPinyin;

import java.util.ArrayList;

public class EaseCommonUtils {
    /**
     * Ignores the context, and only IMAGE and VOICE get a fixed label; every other type is cast to
     * a text body in this stub, whereas EaseUI builds a digest for each message type from string
     * resources.
     */
    public static String getMessageDigest(EMMessage message, Context context) {
        switch (message.getType()) {
            case IMAGE:
                return "[图片]";
            case VOICE:
                return "[语音]";
            default:
                return ((EMTextMessageBody) message.getBody()).getMessage();
        }
    }

    public static boolean isNetWorkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // "A".."Z" from the first letter (or pinyin) of the nick, "#" otherwise
    public static void setUserInitialLetter(EaseUser user) {
        String letter = "#";
        ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(user.getNick());
        if (!tokens.isEmpty()) {
            char first = Character.toUpperCase(tokens.get(0).target.charAt(0));
            if (first >= 'A' && first <= 'Z') {
                letter = String.valueOf(first);
            }
        }
        user.setInitialLetter(letter);
    }
}
