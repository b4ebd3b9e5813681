/*
 * Once the head view has a positive width after layout, sets its name text size to one third of
 * that width in pixels.
 */
package com.prirarix.whistle.common.widget;

import android.util.TypedValue;
import android.view.ViewTreeObserver;

/**
 * 头像有了尺寸后，名字文字取宽度的三分之一
 */
final class HeadLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CustomHeadView view;

    HeadLayoutListener(CustomHeadView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        if (view.getWidth() > 0) {
            // Integer division drops the remainder, so a 100 px wide head gets 33 px text.
            view.nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.getWidth() / 3);
        }
    }
}
