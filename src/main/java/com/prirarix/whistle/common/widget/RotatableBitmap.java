/*
 * Pairs a bitmap with a rotation in degrees and reports its dimensions after rotating.
 */
package com.prirarix.whistle.common.widget;

import android.graphics.Bitmap;

public final class RotatableBitmap {

    public Bitmap bitmap;
    int rotation;

    public RotatableBitmap(Bitmap b) {
        bitmap = b;
        rotation = 0;
    }

    private boolean isRotatedSideways() {
        // 90 or 270 give an odd quarter-turn count, swapping width and height; 180 gives two,
        // keeping them.
        return (rotation / 90) % 2 != 0;
    }

    public int getRotatedWidth() {
        return isRotatedSideways() ? bitmap.getHeight() : bitmap.getWidth();
    }

    public int getRotatedHeight() {
        return isRotatedSideways() ? bitmap.getWidth() : bitmap.getHeight();
    }
}
