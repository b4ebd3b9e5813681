/*
 * Darkens the view around a fixed-size rectangle centred in it, lays a circular mask bitmap over
 * that rectangle, and cuts the matching region from the image shown by the paired image view.
 * onDraw recomputes cropRect from the current view size on each pass, and cropBitmap reads that
 * same field, so cropping relies on a prior draw. cropBitmap maps the rectangle into bitmap
 * pixels, clamps it to the bitmap, and scales the piece to the output size.
 */
package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.prirarix.whistle.R;

public final class CropOverlayView extends View {

    final Paint paint = new Paint();
    final Rect cropRect = new Rect();

    private ImageViewTouchBase imageView;

    int outputWidth, outputHeight, cropWidth, cropHeight;

    public CropOverlayView(ImageViewTouchBase imageView,
                           Context context,
                           int outputWidth, int outputHeight, int cropWidth, int cropHeight) {
        super(context);
        this.imageView = imageView;
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        getHeight();
        // Centring example: a view 1080 wide with cropWidth 600 gives left 240 and right 840.
        cropRect.left = (getWidth() - cropWidth) / 2;
        cropRect.right = (getWidth() + cropWidth) / 2;
        cropRect.top = (getHeight() - cropHeight) / 2;
        cropRect.bottom = (getHeight() + cropHeight) / 2;
        //draw diffrent transparent area.
        Rect[] regions = {
                new Rect(0, 0, cropRect.left, cropRect.top),
                new Rect(cropRect.left, 0, cropRect.right, cropRect.top),
                new Rect(cropRect.right, 0, getWidth(), cropRect.top),
                new Rect(0, cropRect.top, cropRect.left, cropRect.bottom),
                new Rect(cropRect.right, cropRect.top, getWidth(),
                        cropRect.bottom),
                new Rect(0, cropRect.bottom, cropRect.left, getHeight()),
                new Rect(cropRect.left, cropRect.bottom, cropRect.right,
                        getHeight()),
                new Rect(cropRect.right, cropRect.bottom, getWidth(),
                        getHeight()),};


        // The eight regions tile the view outside cropRect, and each is filled black at alpha
        // 0x7f, about half opaque.
        paint.setColor(0x7f000000);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < regions.length; i++) {
            canvas.drawRect(regions[i], paint);
        }

        //draw crop rect.
        Rect rect = new Rect(cropRect);
        paint.setColor(Color.TRANSPARENT);
        canvas.drawRect(rect, paint);
        // Reset drops the colour and flags set above, so the mask is drawn with a default paint
        // and stretched to fill cropRect.
        paint.reset();
        //draw circle mask over crop rect
        Bitmap bitmap = BitmapFactory.decodeResource(
                getContext().getResources(), R.drawable.head_photo_preview_circle_mask);
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                cropRect, paint);
    }

    public Bitmap cropBitmap() {

        Bitmap bitmap = imageView.displayedBitmap.bitmap;
        RectF rF = imageView.getBitmapRect();
        //ajust the screen cropRect location to bitmap frame.
        float scale = rF.width() / bitmap.getWidth();
        int cutLeft = (int) ((cropRect.left - rF.left) / scale);
        int cutTop = (int) ((cropRect.top - rF.top) / scale);
        int cutW = (int) (cropRect.width() / scale);
        int cutH = (int) (cropRect.height() / scale);
        // Left and top are clamped first, so the width and height checks below trim against the
        // clamped origin.
        if (cutLeft < 0) {
            cutLeft = 0;
        }
        if (cutTop < 0) {
            cutTop = 0;
        }
        if (cutLeft + cutW > bitmap.getWidth()) {
            cutW = bitmap.getWidth() - cutLeft;
        }
        if (cutTop + cutH > bitmap.getHeight()) {
            cutH = bitmap.getHeight() - cutTop;
        }
        // If an allocation runs out of memory, the method returns whichever bitmap was last
        // assigned, either the source or the unscaled crop.
        try {
            bitmap = Bitmap.createBitmap(bitmap, cutLeft, cutTop, cutW, cutH);
            bitmap = Bitmap.createScaledBitmap(bitmap, outputWidth, outputHeight, true);
        } catch (OutOfMemoryError e) {
            try {
                System.out.println("OutOfMemoryError");
            } catch (OutOfMemoryError e1) {
            }
        }
        return bitmap;
    }
}
