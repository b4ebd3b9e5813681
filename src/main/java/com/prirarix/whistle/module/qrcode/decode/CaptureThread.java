/*
 * Runs QR decoding on its own Looper thread. run prepares the looper, creates the DecodeHandler
 * and then releases the latch, so getHandler blocks until the handler exists. Each decode message
 * rotates the frame's luminance to portrait and crops it to the activity's framingRect when that
 * fits. It then runs one ZXing pass and sends the outcome to the activity's decodeHandler. The
 * quit message stops the looper, which ends the thread.
 */
package com.prirarix.whistle.module.qrcode.decode;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.prirarix.whistle.R;
import com.prirarix.whistle.module.qrcode.view.QRDecodeActivity;

import java.util.concurrent.CountDownLatch;

/**
 * 解码线程：收到 R.id.decode（一帧竖屏预览数据）时用 ZXing 解码，
 * 把 R.id.decode_succeeded（obj 为 Result）或 R.id.decode_failed 发回扫码页的 handler；R.id.quit 结束线程。
 */
public final class CaptureThread extends Thread {

    private final QRDecodeActivity activity;
    private final int decodeMode;
    /**
     * Released once run has created the handler; callers of getHandler wait on it.
     */
    private final CountDownLatch handlerReady = new CountDownLatch(1);
    private Handler handler;
    private final MultiFormatReader reader = new MultiFormatReader();

    public CaptureThread(QRDecodeActivity activity, int decodeMode) {
        this.activity = activity;
        this.decodeMode = decodeMode;
    }

    public Handler getHandler() {
        try {
            // If interrupted, this returns whatever handler is set, which may still be null.
            handlerReady.await();
        } catch (InterruptedException e) {
            // continue
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new DecodeHandler();
        handlerReady.countDown();
        Looper.loop();
    }

    final class DecodeHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            // Any other message id is ignored.
            if (message.what == R.id.decode) {
                decode((byte[]) message.obj, message.arg1, message.arg2);
            } else if (message.what == R.id.quit) {
                Looper.myLooper().quit();
            }
        }
    }

    /** 预览帧为横屏数据，先转成竖屏，再取扫描框内的部分解码 */
    private void decode(byte[] data, int width, int height) {
        // Only the first width*height bytes, the Y plane, are copied. The chroma bytes after them
        // are not read, since the luminance source needs only Y.
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Rotates 90 degrees clockwise, so source pixel (x, y) lands in row x, column
                // height-1-y. With 640x480, pixel (0,0) goes to index 479, the end of the first
                // portrait row.
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        int portraitWidth = height;
        int portraitHeight = width;
        Rect rect = activity.framingRect;
        LuminanceSource source;
        // framingRect is used only when it lies fully inside the portrait frame; otherwise the
        // whole frame is scanned. Its coordinates are taken as frame pixels.
        if (rect != null && rect.left >= 0 && rect.top >= 0 && rect.width() > 0 && rect.height() > 0
                && rect.right <= portraitWidth && rect.bottom <= portraitHeight) {
            // The final false means no horizontal mirroring.
            source = new PlanarYUVLuminanceSource(rotated, portraitWidth, portraitHeight,
                    rect.left, rect.top, rect.width(), rect.height(), false);
        } else {
            source = new PlanarYUVLuminanceSource(rotated, portraitWidth, portraitHeight,
                    0, 0, portraitWidth, portraitHeight, false);
        }
        Result result = null;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // not found in this frame
        } finally {
            // Reset after every attempt so reader state does not carry over to the next frame.
            reader.reset();
        }
        Handler target = activity.decodeHandler;
        // The result is dropped when the activity has no decode handler.
        if (target == null) {
            return;
        }
        if (result != null) {
            Message.obtain(target, R.id.decode_succeeded, result).sendToTarget();
        } else {
            Message.obtain(target, R.id.decode_failed).sendToTarget();
        }
    }
}
