package com.prirarix.whistle.common.widget;

/**
 * Captures an image and a flag and passes them to setImage when run, so that call can be posted
 * and executed later.
 */
final class ImageSetRunnable implements Runnable {
    final ImageViewTouchBase base;
    final boolean fit;
    final RotatableBitmap image;

    ImageSetRunnable(ImageViewTouchBase imageViewTouchBase, RotatableBitmap bitmap, boolean reset) {
        this.base = imageViewTouchBase;
        this.image = bitmap;
        this.fit = reset;
    }

    public final void run() {
        this.base.setImage(this.image, this.fit);
    }
}
