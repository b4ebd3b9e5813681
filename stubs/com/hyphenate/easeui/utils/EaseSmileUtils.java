// Stand-in for EaseUI's EaseSmileUtils. This app's smiley picker puts Unicode emoji into the text, which need no
// image spans, so the text is returned as a Spannable as it is.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

public class EaseSmileUtils {
    public static Spannable getSmiledText(Context context, CharSequence text) {
        return new SpannableString(text);
    }
}
