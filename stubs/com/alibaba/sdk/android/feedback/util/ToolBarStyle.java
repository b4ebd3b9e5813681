// Stand-in for the Alibaba feedback SDK's ToolBarStyle: the colours of the feedback screen's title bar.
package com.alibaba.sdk.android.feedback.util;

import android.graphics.Color;

public final class ToolBarStyle {
    public static int textColor = Color.WHITE;
    public static int backgroundColor = Color.rgb(0x2b, 0x88, 0xd9);

    public static void setTextColor(int color) {
        textColor = color;
    }

    public static void setBackgroundColor(int color) {
        backgroundColor = color;
    }
}
