/*
 * Sets the head photo view's base zoom after layout from a target size for the bitmap's shorter
 * side. The requested width and height follow from the bitmap's aspect ratio. When fitWidth is
 * set, they are turned into a scale against the drawable's displayed size. The scale is applied
 * with zoomTo, and the listener then removes itself so it acts on the first layout only.
 */
package com.prirarix.whistle.module.preview.view;

import android.graphics.Matrix;
import android.os.Build;
import android.view.ViewTreeObserver;

import com.prirarix.whistle.common.utils.LogUtils;

final class HeadPhotoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    
    final HeadPhotoActivity activity;
    
    final int initialSize;
    final boolean fitWidth;

    HeadPhotoLayoutListener(HeadPhotoActivity activity, int initialSize, boolean fitWidth) {
        this.activity = activity;
        this.initialSize = initialSize;
        this.fitWidth = fitWidth;
    }

    @Override
    public final void onGlobalLayout() {
        final Matrix mMatrix = this.activity.touchView.getImageMatrix();
        
        final float[] values = new float[9];
        mMatrix.getValues(values);
        // This is width over height, so a 1200×800 bitmap gives 1.5.
        final float ratio = 1.0F * this.activity.bitmap.getWidth()
                / this.activity.bitmap.getHeight();

        float requestedWidth = 0;
        float requestedHeight = 0;
        
        // The shorter side gets the initial size, the other follows the aspect ratio
        if (ratio > 1) {
            // In the landscape case, ratio 1.5 and initialSize 600 request 900×600. A square
            // bitmap (ratio 1) falls to the else branch and gets initialSize on both sides.
            requestedHeight = this.initialSize;
            requestedWidth = requestedHeight * ratio;
        } else {
            requestedWidth = this.initialSize;
            requestedHeight = requestedWidth / ratio;
        }

        float scale = 0;

        // Without fitWidth the base scale is 1.0 whichever branch runs, so the requested size is
        // not used.
        if (!this.fitWidth) {
            if (this.activity.bitmap.getWidth() < requestedWidth)
                scale = 1.0F;
            else
                scale = 1.0F;

        } else {
            final int instrinsicWidth = this.activity.touchView.getDrawable().getIntrinsicWidth();
            final int instrinsicHeight = this.activity.touchView.getDrawable().getIntrinsicHeight();
            // values[0] and values[4] are the matrix's X and Y scale, giving the drawable's
            // displayed size in pixels.
            final float layoutWidth = instrinsicWidth * values[0];
            final float layoutHeight = instrinsicHeight * values[4];
            
            LogUtils.log("mq111", "instrinsicWidth:" + layoutWidth
                    + "   instrinsicHeight:" + layoutHeight);

            LogUtils.log("mq111", "View   width:" + this.activity.touchView.getWidth()
                    + "   height:" + this.activity.touchView.getHeight());

            // The shorter displayed side is scaled to its requested length. For example, a
            // displayed 1080×720 image with a requested height of 600 gives 600 / 720 ≈ 0.83.
            if (layoutWidth > layoutHeight)
                scale = requestedHeight / layoutHeight;
            else
                scale = requestedWidth / layoutWidth;
        }

        this.activity.touchView.baseScale = scale;
        this.activity.touchView.zoomTo(scale);
        
        // Below API 16 only the older removal method exists, and newer versions go through
        // HeadPhotoActivity.removeLayoutListener.
        if (Build.VERSION.SDK_INT < 16) {
            this.activity.touchView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            
        } else {
            HeadPhotoActivity.removeLayoutListener(this.activity.touchView, this);
        }
    }
}
