/*
 * Keeps a button's text on one line and, when that line ends in an ellipsis, shrinks the text so
 * that it tries to fit.
 */
package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

public class CustomButton extends Button {

    public CustomButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        Layout layout = getLayout();
        if (layout != null) {
            int lines = layout.getLineCount();
            if (lines > 0) {
                int ellipsisCount = layout.getEllipsisCount(lines - 1);
                if (ellipsisCount > 0) {
                    int index = 0;
                    // Lowers the size by 1 px and measures again, at most 10 times, until the last
                    // line is no longer ellipsized. Example: 20 px text that fits at 18 px stops
                    // after two passes. The smaller size stays set on the view for later measures.
                    while (index < 10 && ellipsisCount > 0) {
                        float textSize = getTextSize();
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize - 1f);
                        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                        ellipsisCount = getLayout().getEllipsisCount(lines - 1);
                        index++;
                    }
                }
            }
        }
    }

}
