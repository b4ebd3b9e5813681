/*
 * Sets the initial zoom of the head photo view once its layout is done. It reads the image matrix
 * to find the displayed image size and picks a base scale against the view size passed to the
 * constructor. It then applies and centers that scale and unregisters itself, so it runs on the
 * first layout pass only.
 */
package com.prirarix.whistle.module.preview.view;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.ViewTreeObserver;

final class HeadPhotoInitLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    
    final HeadPhotoActivity preview;
    final int viewHeight;
    final int viewWidth;

    HeadPhotoInitLayoutListener(HeadPhotoActivity preview, int viewHeight,
            int viewWidth) {
        
        this.preview = preview;
        this.viewHeight = viewHeight;
        this.viewWidth = viewWidth;
    }
    
    @Override
    public final void onGlobalLayout() {
        System.out.println("mTouchView addOnGlobalLayoutListener"
                + this.preview.touchView.getHeight() + " "
                + this.preview.touchView.getWidth());

        final Matrix matrix = this.preview.touchView.getImageMatrix();
        final Rect bounds = this.preview.touchView.getDrawable().getBounds();
        final float[] f = new float[9];
        matrix.getValues(f);
        
        // The rect is built only for the log line below.
        final HeadPhotoActivity.ImageRect rect = this.preview.new ImageRect();
        rect.left = f[Matrix.MTRANS_X];
        rect.top = f[Matrix.MTRANS_Y];
        
        // Right and bottom are the translated origin plus the drawable bounds times the matrix's X
        // scale.
        rect.right = rect.left + bounds.width() * f[Matrix.MSCALE_X];
        rect.bottom = rect.top + bounds.height() * f[Matrix.MSCALE_X];

        System.out.println(rect.toString() + "ss:" + bounds.height() * f[Matrix.MSCALE_X]);

        final float vWidth = bounds.width() * f[Matrix.MSCALE_X];
        final float vHeight = bounds.height() * f[Matrix.MSCALE_X];
        // Scale so the image covers at least 60% of the view in both directions
        final float scale = (float) Math.max(viewHeight * 0.6 / vHeight, viewWidth * 0.6 / vWidth);

        this.preview.touchView.baseScale = scale;
        this.preview.touchView.zoomTo(this.preview.touchView.baseScale);
        this.preview.touchView.centerImage();
        
        // Removing the listener keeps later layout passes from resetting the zoom.
        this.preview.touchView
                .getViewTreeObserver()
                .removeGlobalOnLayoutListener(this);
    }
}
