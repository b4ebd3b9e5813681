/*
 * Dims an ImageViewTouchBase except for a centered window of fixed size, then stretches a mask
 * bitmap over that window. getCroppedBitmap cuts the matching region out of the displayed bitmap.
 * onDraw fills in the bounds rectangle that the crop reads, so the view must have drawn at least
 * once first. Until then bounds is empty.
 */
package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.prirarix.whistle.R;

public final class CropMaskView extends View {
    private ImageViewTouchBase imageView;
    final Paint paint = new Paint();
    final Rect bounds = new Rect();
    private int cropHeight;
    private int cropWidth;

    public CropMaskView(ImageViewTouchBase imageViewTouch, Context context, int w, int h) {
        super(context);
        this.imageView = imageViewTouch;
        this.cropWidth = w;
        this.cropHeight = h;
    }

    public final Bitmap getCroppedBitmap() {
        Bitmap originBmp = imageView.displayedBitmap.bitmap;
        RectF canvasBounds = imageView.getBitmapRect();
        // The scale is view pixels per bitmap pixel and uses widths only. Worked example: a 1000
        // px bitmap shown 500 px wide gives 0.5. A window edge 100 px inside the image then maps
        // to x = 200.
        float scaleOfImage = canvasBounds.width() / originBmp.getWidth();
        int x = (int) ((bounds.left - canvasBounds.left) / scaleOfImage);
        int y = (int) ((bounds.top - canvasBounds.top) / scaleOfImage);
        int cropWidth = (int) (bounds.width() / scaleOfImage);
        int cropHeight = (int) (bounds.height() / scaleOfImage);
        // The origin is clamped first, so the later width and height checks use the corrected x
        // and y.
        if (x < 0) {
            x = 0;
        }
        if (y < 0) {
            y = 0;
        }
        if (x + cropWidth > originBmp.getWidth()) {
            cropWidth = originBmp.getWidth() - x;
        }
        if (y + cropHeight > originBmp.getHeight()) {
            cropHeight = originBmp.getHeight() - y;
        }
        // output edge is kept between 60 and 720 pixels
        int size = Math.max(60, cropWidth);
        // The output is always square, and its side depends on the crop width alone. Worked
        // examples: a width of 40 gives 60, 600 gives 600, and 800 gives 720.
        if (cropWidth > 720) {
            size = 720;
        }
        // On OutOfMemoryError the last bitmap that was built successfully is returned. That is the
        // original if cropping fails, or the unscaled crop if scaling fails.
        Bitmap croppedBmp = originBmp;
        try {
            croppedBmp = Bitmap.createBitmap(originBmp, x, y, cropWidth, cropHeight);
            croppedBmp = Bitmap.createScaledBitmap(croppedBmp, size, size, true);
        } catch (OutOfMemoryError e) {
            System.out.println("OutOfMemoryError");
        }
        return croppedBmp;
    }

    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Flags 3 combine ANTI_ALIAS_FLAG and FILTER_BITMAP_FLAG.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
        paint.setFlags(1);
        getHeight();
        this.bounds.left = (getWidth() - cropWidth) / 2;
        this.bounds.right = (getWidth() + cropWidth) / 2;
        this.bounds.top = (getHeight() - cropHeight) / 2;
        this.bounds.bottom = (getHeight() + cropHeight) / 2;
        // Eight rectangles tile everything around the window: three above, two beside and three
        // below.
        Rect[] rects = {new Rect(0, 0, this.bounds.left, this.bounds.top), new Rect(this.bounds.left, 0, this.bounds.right, this.bounds.top), new Rect(this.bounds.right, 0, getWidth(), this.bounds.top), new Rect(0, this.bounds.top, this.bounds.left, this.bounds.bottom), new Rect(this.bounds.right, this.bounds.top, getWidth(), this.bounds.bottom), new Rect(0, this.bounds.bottom, this.bounds.left, getHeight()), new Rect(this.bounds.left, this.bounds.bottom, this.bounds.right, getHeight()), new Rect(this.bounds.right, this.bounds.bottom, getWidth(), getHeight())};
        // As an ARGB color, Integer.MIN_VALUE is 0x80000000, which is black at roughly half alpha.
        this.paint.setColor(Integer.MIN_VALUE);
        this.paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < 8; i++) {
            canvas.drawRect(rects[i], this.paint);
        }

        Rect r1 = new Rect(this.bounds);
        this.paint.setColor(0);

        canvas.drawRect(r1, this.paint);
        this.paint.reset();
        Bitmap roundMaskBmp = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.head_photo_preview_circle_mask);
        // The whole mask bitmap is stretched into the window, so it fits any crop size.
        canvas.drawBitmap(roundMaskBmp, new Rect(0, 0, roundMaskBmp.getWidth(), roundMaskBmp.getHeight()), this.bounds, this.paint);
    }
}
