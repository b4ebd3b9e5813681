// Stand-in for EaseUI's EaseConstant: the chat types and the mark that ends an @mention in a message's text.
package com.hyphenate.easeui;

public class EaseConstant {
    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;
    public static final String EXTRA_CHAT_TYPE = "chatType";
    public static final String EXTRA_USER_ID = "userId";
    public static final String AT_MARK = "\u001d";
}
