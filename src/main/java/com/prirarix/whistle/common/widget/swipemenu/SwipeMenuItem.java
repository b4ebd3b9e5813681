/*
 * Settings for one menu button. width is the button's width in pixels, and titleSize is passed to
 * TextView.setTextSize.
 */
package com.prirarix.whistle.common.widget.swipemenu;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 侧滑菜单中的一个按钮
 */
public class SwipeMenuItem {
    public int id;
    public String title;
    public int titleColor;
    public int titleSize;
    public int width;
    Drawable background;
    Drawable icon;
    private final Context context;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(int resId) {
        // The drawable is loaded right away from the resource id.
        background = context.getResources().getDrawable(resId);
    }

    public void setIcon(int resId) {
        icon = context.getResources().getDrawable(resId);
    }
}
