/*
 * Image view that zooms with a pinch between 1x and 4x and pans with one finger while zoomed. The
 * zoom and pan are kept in matrix, which is applied on top of a fit-centre matrix computed from
 * the drawable and view sizes; at 1x or below the view uses plain FIT_CENTER scaling instead.
 * scale holds the current factor and decides whether touches pan the image or go to normal
 * ImageView handling.
 */
package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放（1到4倍）、放大后可拖动的图片预览
 */
public class TouchImageView extends ImageView {
    private static final float MAX_SCALE = 4F;
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float scale = 1F;
    private float lastX;
    private float lastY;
    /** 起始缩放倍数（裁剪头像时按裁剪框定） */
    public float baseScale = 1F;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Limits each pinch step so scale stays within 1..4: at scale 3 a factor of 2 is
                // cut to 4/3, giving 4.
                float factor = Math.max(1F / scale, Math.min(MAX_SCALE / scale, detector.getScaleFactor()));
                scale *= factor;
                // Back at exactly 1x the matrix is reset, dropping any remaining pan.
                if (scale == 1F) {
                    matrix.reset();
                } else {
                    matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                }
                applyMatrix();
                return true;
            }
        });
    }

    private void applyMatrix() {
        if (scale <= 1F) {
            setScaleType(ScaleType.FIT_CENTER);
        } else {
            setScaleType(ScaleType.MATRIX);
            Matrix fit = new Matrix();
            if (getDrawable() != null) {
                fit.setRectToRect(new android.graphics.RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight()),
                        new android.graphics.RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
            }
            // Fit-centre first, then the user's zoom and pan, so matrix acts in view coordinates
            // on the already fitted image.
            fit.postConcat(matrix);
            setImageMatrix(fit);
        }
    }

    public void zoomTo(float scale) {
        // Sets the factor without the 1..4 limit; values at or below 1 show the image fit-centred.
        this.scale = scale;
        centerImage();
    }

    /** 以当前倍数把图片放在视图中央 */
    public void centerImage() {
        // setScale replaces any earlier pan and scales about the view centre.
        matrix.setScale(scale, scale, getWidth() / 2F, getHeight() / 2F);
        applyMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Only one finger pans, and only while zoomed; multi-finger events are left to the pinch
        // detector.
        if (scale > 1F && event.getPointerCount() == 1) {
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                applyMatrix();
            }
            lastX = event.getX();
            lastY = event.getY();
            return true;
        }
        // The last position is stored on every event, so a later single-finger move starts from
        // where that finger last was.
        lastX = event.getX();
        lastY = event.getY();
        // While zoomed the view consumes all events; at 1x normal ImageView handling such as
        // clicks applies.
        return scale > 1F || super.onTouchEvent(event);
    }
}
