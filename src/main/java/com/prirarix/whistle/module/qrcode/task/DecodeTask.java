/*
 * Decodes a QR code from an image file on a background thread. decode reads the bounds first and
 * doubles the sample size until both sides fit within 1024. It then decodes the downsampled bitmap
 * and runs one try-harder ZXing pass over its pixels. run reports to the activity's decodeHandler.
 * On success it hides the loading dialog on the UI thread and sends the result; otherwise it sends
 * a toast message and then a camera restart, in that order.
 */
package com.prirarix.whistle.module.qrcode.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.prirarix.whistle.R;
import com.prirarix.whistle.module.qrcode.view.QRDecodeActivity;

import java.util.EnumMap;
import java.util.Map;

/**
 * 从相册图片中解码二维码：成功时把 R.id.decode_succeeded（obj 为 Result）发回扫码页，
 * 失败时提示 R.id.decode_failed_toast 并 R.id.restart_camera。
 */
public final class DecodeTask extends Thread {

    private final QRDecodeActivity activity;
    private final String path;

    public DecodeTask(QRDecodeActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        Result result = decode(path);
        Handler handler = activity.decodeHandler;
        // Without a decode handler nothing is sent and the loading dialog is left as is.
        if (handler == null) {
            return;
        }
        if (result != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.hideLoadingDialog();
                }
            });
            Message.obtain(handler, R.id.decode_succeeded, result).sendToTarget();
        } else {
            Message.obtain(handler, R.id.decode_failed_toast).sendToTarget();
            Message.obtain(handler, R.id.restart_camera).sendToTarget();
        }
    }

    static Result decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Reads bounds only, with no pixels allocated; outWidth and outHeight are filled in.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Finds the smallest power of two that keeps both sides at or under 1024; for example,
        // 4000x3000 needs 4, giving 1000x750. An unreadable file leaves the sizes non-positive, so
        // the sample size stays 1 and the second decode returns null.
        while (options.outWidth / sample > 1024 || options.outHeight / sample > 1024) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // Copies the ARGB pixels with a stride equal to width, the layout RGBLuminanceSource is
        // built from.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
        } catch (Exception e) {
            return null;
        }
    }
}
