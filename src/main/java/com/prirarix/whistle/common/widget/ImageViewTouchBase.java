/*
 * Shows a RotatableBitmap through an image matrix built in setImage: rotate about the bitmap
 * centre, move the rotated bounds to the origin, scale to fit the view and centre it. The matrix
 * is kept, so getBitmapRect maps the bitmap bounds through the same transform into view
 * coordinates. While the view has no width yet, setImage posts an ImageSetRunnable with the same
 * arguments and returns without changing anything.
 */
package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按矩阵显示一张可旋转图片的ImageView：图片按旋转角度摆正，并缩放居中到视图内
 */
public class ImageViewTouchBase extends ImageView {
    RotatableBitmap displayedBitmap;
    private final Matrix displayMatrix = new Matrix();

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    /** 显示图片；视图还没有尺寸时等布局后再设置 */
    public void setImage(RotatableBitmap image, boolean fit) {
        if (getWidth() <= 0) {
            post(new ImageSetRunnable(this, image, fit));
            return;
        }
        displayedBitmap = image;
        setImageBitmap(image.bitmap);
        displayMatrix.reset();
        Matrix rotate = new Matrix();
        rotate.postRotate(image.rotation, image.bitmap.getWidth() / 2F, image.bitmap.getHeight() / 2F);
        // Bounds after rotation: a 400x300 bitmap turned 90 degrees becomes 300 wide and 400 tall,
        // with its top at -50, which the translate below moves back to 0.
        RectF rotated = new RectF(0, 0, image.bitmap.getWidth(), image.bitmap.getHeight());
        rotate.mapRect(rotated);
        displayMatrix.setRotate(image.rotation, image.bitmap.getWidth() / 2F, image.bitmap.getHeight() / 2F);
        displayMatrix.postTranslate(-rotated.left, -rotated.top);
        // Largest scale that fits both axes: a 600x800 view and 300x400 rotated bounds give min(2,
        // 2) = 2.
        float scale = Math.min(getWidth() / rotated.width(), getHeight() / rotated.height());
        if (!fit) {
            // Without fit the image is only shrunk to fit, never enlarged beyond its own size.
            scale = Math.min(scale, 1F);
        }
        displayMatrix.postScale(scale, scale);
        // Splits the leftover space equally on both sides in each direction, which centres the
        // scaled image.
        displayMatrix.postTranslate((getWidth() - rotated.width() * scale) / 2F, (getHeight() - rotated.height() * scale) / 2F);
        setImageMatrix(displayMatrix);
    }

    /** 图片在视图中的显示区域 */
    public RectF getBitmapRect() {
        // Null until an image has been set with a positive view width.
        if (displayedBitmap == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, displayedBitmap.bitmap.getWidth(), displayedBitmap.bitmap.getHeight());
        displayMatrix.mapRect(rect);
        return rect;
    }
}
