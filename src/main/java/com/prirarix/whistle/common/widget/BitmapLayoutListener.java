/*
 * Waits for global layout to give a WSRoundCornerImageView a non-zero size, then unregisters
 * itself and sets the stored bitmap, so the bitmap is set once after sizing.
 */
package com.prirarix.whistle.common.widget;

import android.view.ViewTreeObserver;

import android.graphics.Bitmap;

/**
 * 视图有了尺寸后再按圆角重画图片（只执行一次）
 */
final class BitmapLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final WSRoundCornerImageView view;
    final Bitmap image;

    BitmapLayoutListener(WSRoundCornerImageView view, Bitmap image) {
        this.view = view;
        this.image = image;
    }

    @Override
    public void onGlobalLayout() {
        // Layout passes where either side is still 0 are ignored, and the listener stays
        // registered.
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            view.setImageBitmap(image);
        }
    }
}
