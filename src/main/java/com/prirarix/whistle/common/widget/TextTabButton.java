/*
 * RadioButton used as a text-only tab: it generates its own view id so a RadioGroup can track
 * which tab is checked, removes the radio circle, centres the text and pads 12 dp on each side.
 */
package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;

/**
 * 文字标签：RadioGroup中的一项，没有圆点，自带唯一id
 */
public class TextTabButton extends RadioButton {
    public TextTabButton(Context context, String text) {
        super(context);
        setId(View.generateViewId());
        setText(text);
        setGravity(Gravity.CENTER);
        setButtonDrawable(null);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
    }
}
