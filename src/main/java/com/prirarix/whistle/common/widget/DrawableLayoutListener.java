/*
 * Defers setting a Drawable on a WSRoundCornerImageView until global layout reports both
 * dimensions positive. It then removes itself, so the drawable is set only once.
 */
package com.prirarix.whistle.common.widget;

import android.view.ViewTreeObserver;

import android.graphics.drawable.Drawable;

/**
 * 视图有了尺寸后再按圆角重画Drawable（只执行一次）
 */
final class DrawableLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final WSRoundCornerImageView view;
    final Drawable image;

    DrawableLayoutListener(WSRoundCornerImageView view, Drawable image) {
        this.view = view;
        this.image = image;
    }

    @Override
    public void onGlobalLayout() {
        // Passes with a zero size are ignored, and the listener stays registered.
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            view.setImageDrawable(image);
        }
    }
}
