/*
 * Wraps the legacy android.hardware.Camera for QR scanning. openDriver opens the default camera
 * once, binds it to the surface, rotates the display 90 degrees and records the preview size in
 * configManager. startPreview and stopPreview toggle the previewing flag, and requestPreviewFrame
 * only acts between them. Each frame request installs a one-shot callback that posts the raw bytes
 * with the recorded width and height to a handler. Every state change is synchronized on this
 * manager.
 */
package com.prirarix.whistle.module.qrcode.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 扫码用的相机：打开、预览，按请求把一帧预览数据（YUV）交给解码线程。
 */
public final class CameraManager {

    private final Context context;
    public final ConfigManager configManager = new ConfigManager();
    private Camera camera;
    private boolean previewing;

    public CameraManager(Context context) {
        this.context = context;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    /**
     * An already open camera is reused, so a repeat call only rebinds the surface. closeDriver
     * must run before another component can open the camera.
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        Camera theCamera = camera;
        if (theCamera == null) {
            // Camera.open() returns the first back-facing camera, or null when there is none; that
            // null is turned into an IOException.
            theCamera = Camera.open();
            if (theCamera == null) {
                throw new IOException("no camera");
            }
            camera = theCamera;
        }
        theCamera.setPreviewDisplay(holder);
        // The display turns to portrait, but frames still arrive in sensor orientation, which the
        // decode thread rotates.
        theCamera.setDisplayOrientation(90);
        configManager.initFromCameraParameters(theCamera);
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            // Clears any pending one-shot callback so no frame is delivered after stopping.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * 请求一帧预览数据，送到 handler 的 what 消息中：obj 为数据，arg1/arg2 为宽高。
     */
    public synchronized void requestPreviewFrame(Handler handler, int what) {
        if (camera != null && previewing) {
            // The callback is one-shot, so each decode round must call this again for the next
            // frame. The resolution is read now, so openDriver must have run first.
            camera.setOneShotPreviewCallback(new FrameCallback(handler, what, configManager.cameraResolution));
        }
    }

    public static final class ConfigManager {
        public Point cameraResolution;

        /**
         * Keeps the camera's current preview size, and forces 640x480 only when none is reported.
         */
        void initFromCameraParameters(Camera camera) {
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = parameters.getPreviewSize();
            if (size == null) {
                parameters.setPreviewSize(640, 480);
                camera.setParameters(parameters);
                cameraResolution = new Point(640, 480);
            } else {
                cameraResolution = new Point(size.width, size.height);
            }
        }
    }

    private static final class FrameCallback implements Camera.PreviewCallback {
        private final Handler handler;
        private final int what;
        private final Point resolution;

        FrameCallback(Handler handler, int what, Point resolution) {
            this.handler = handler;
            this.what = what;
            this.resolution = resolution;
        }

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            if (handler != null) {
                // arg1 and arg2 carry width and height, and obj is the frame byte array handed
                // over as is.
                handler.obtainMessage(what, resolution.x, resolution.y, data).sendToTarget();
            }
        }
    }
}
