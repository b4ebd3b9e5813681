/*
 * Stateless bitmap helpers built on `BitmapFactory`, `Canvas` with Porter-Duff compositing, and
 * zxing's QR encoder. Decoding is done in two passes so large files are subsampled before any
 * pixels are allocated. `compressImage` writes a JPEG to disk, and the other methods return newly
 * created bitmaps without touching their inputs.
 */
package com.prirarix.whistle.common.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 位图：按尺寸采样解码、压缩、遮罩、二维码、裁剪
 */
public final class BitmapUtils {

    public enum ScalingLogic {
        /** 居中裁成正方形 */
        CROP
    }

    /** 按目标尺寸取采样率解码 */
    public static Bitmap decodeBitmap(String path, int width, int height, Bitmap.Config config) {
        // First pass: `inJustDecodeBounds` fills only `outWidth`/`outHeight`, with no pixel
        // memory.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles while the next halving still meets both targets. Example: 4000x3000
        // at target 1000x700 gives 2 (2000x1500 fits), then 4 (1000x750 fits), and stops before 8
        // (500 < 1000). The file decodes at 1000x750, and the sample is always a power of two.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        options.inPreferredConfig = config;
        return BitmapFactory.decodeFile(path, options);
    }

    /** 压缩图片到目标路径（长边不超过 1920/1080，JPEG 质量 80） */
    public static void compressImage(String srcPath, String destPath) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The sample size comes from `ImageCompressor`. If decoding yields null, nothing is
            // written to `destPath`.
            options.inSampleSize = ImageCompressor.calculateInSampleSize(srcPath);
            Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
            if (bitmap == null) {
                return;
            }
            FileOutputStream out = new FileOutputStream(destPath);
            // Re-encodes as JPEG at quality 80 whatever the source format. Write errors are logged
            // and not rethrown.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
        } catch (IOException e) {
            LogUtils.e("BitmapUtils", "compress " + srcPath + " failed", e);
        }
    }

    /** 把可拉伸的图片资源画成指定大小 */
    public static Bitmap createNinePatchBitmap(Resources resources, int resId, int width, int height) {
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Setting bounds to the target size makes the drawable stretch (nine-patch stretch areas
        // apply) before it is drawn into the new ARGB bitmap.
        Drawable drawable = resources.getDrawable(resId);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(output));
        return output;
    }

    /** 只保留遮罩不透明部分的图像 */
    public static Bitmap applyMask(Bitmap source, Bitmap mask) {
        // The output takes the mask's size, and the source is scaled into that rectangle.
        Bitmap output = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The mask must be drawn first. With `SRC_IN`, the source that follows keeps only the
        // pixels where the mask has alpha, so each output pixel's alpha comes from the mask.
        canvas.drawBitmap(mask, 0, 0, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, new Rect(0, 0, source.getWidth(), source.getHeight()),
                new Rect(0, 0, mask.getWidth(), mask.getHeight()), paint);
        return output;
    }

    public static Bitmap createQrCode(String text, int width, int height) {
        try {
            // The encoder is asked for the requested size. Encoding failures are logged and return
            // null instead of a bitmap.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels are row-major: index `y * width + x`. A set module becomes black, and
                    // everything else white.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            LogUtils.e("BitmapUtils", "create qrcode failed", e);
            return null;
        }
    }

    /**
     * `logic` is not read. The result is always the centred largest square, e.g. 400x300 becomes a
     * 300x300 region starting at x=50, y=0.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, ScalingLogic logic) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
    }
}
