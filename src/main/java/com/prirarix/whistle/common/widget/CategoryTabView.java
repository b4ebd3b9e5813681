/*
 * A vertical centered tab with the icon above the label. Both children duplicate the tab's own
 * state, so pressed or selected on the tab reaches their drawables and colours. Its layout params
 * use zero width and weight 1, so tabs in a horizontal LinearLayout share the width equally.
 */
package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 分类标签：图标在上、名称在下，选中状态交给图标的selector
 */
public class CategoryTabView extends LinearLayout {
    public final ImageView icon;
    public final TextView label;

    public CategoryTabView(Context context, int iconRes, String text) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        icon.setImageResource(iconRes);
        icon.setDuplicateParentStateEnabled(true);
        label = new TextView(context);
        label.setText(text);
        label.setDuplicateParentStateEnabled(true);
        addView(icon);
        addView(label);
        setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }
}
