/*
 * Compresses an image file to a destination path while keeping its format. compressImage reads the
 * first two bytes to choose a format, then either returns the source path unchanged or starts a
 * CompressThread. saveBitmap writes the bitmap and retries at lower quality until the file is
 * under maxFileSize or quality 60 is reached, posting the result through the application's
 * mainHandler. Errors found before the thread starts are reported synchronously on the caller's
 * thread.
 */
package com.prirarix.whistle.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.prirarix.whistle.common.app.WhistleApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageCompressor {
    /**
     * Size limit in bytes, 200 × 1024; a written file at or above it triggers another pass at
     * lower quality.
     */
    private static long maxFileSize = 204800;

    /**
     * onSuccess receives a file path: the source path when no compression is done, otherwise the
     * destination path.
     */
    public interface ImageCompressCallback {
        void onError(Throwable th);

        void onSuccess(String str);
    }

    // Decodes only the bounds of the image and picks a sample size from its shorter side.
    static int calculateInSampleSize(String str) throws FileNotFoundException {
        // Examples: 4000×3000 is landscape and 3000 ≥ 1920, so ceil(3000/1920) = 2; 3000×4000 is
        // portrait and 3000 ≥ 1080, so ceil(3000/1080) = 3; smaller images keep 1.
        int inSampleSize = 1;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Bounds-only decoding fills outWidth and outHeight without allocating pixel memory.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(new FileInputStream(str), null, options);
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        if (outWidth >= outHeight) {
            if (outHeight >= 1920) {
                inSampleSize = (int) Math.ceil(outHeight / 1920.0f);
            }
        } else if (outWidth >= 1080) {
            inSampleSize = (int) Math.ceil(outWidth / 1080.0f);
        }
        return inSampleSize;
    }

    static void saveBitmapWithDefaultQuality(WhistleApplication whistleApplication, Bitmap bitmap, String str, Bitmap.CompressFormat compressFormat, ImageCompressCallback imageCompressCallback) {
        // Quality 80 starts the retry chain, which then steps 80, 70, 60.
        saveBitmap(whistleApplication, bitmap, str, compressFormat, 80, imageCompressCallback);
    }

    public static void compressImage(WhistleApplication whistleApplication, String str, String str2, ImageCompressCallback imageCompressCallback) {
        try {
            FileInputStream fileInputStream = new FileInputStream(str);
            byte[] bArr = new byte[2];
            int read = fileInputStream.read(bArr);
            fileInputStream.close();
            if (read != -1) {
                String str3 = "";
                for (int i = 0; i < 2; i++) {
                    // Each byte is masked to 0–255 and its decimal text appended, so bytes 12 and
                    // 34 would give the key 1234.
                    str3 = str3 + Integer.toString(bArr[i] & 255);
                }
                int intValue = Integer.valueOf(str3).intValue();
                // This key reports the source path at once, with no copy or compression.
                if (intValue == 7173) {
                    imageCompressCallback.onSuccess(str);
                    return;
                }
                // The remaining keys choose the output format: one maps to WEBP, two map to PNG,
                // and anything else falls back to JPEG.
                if (intValue == 8273) {
                    compressAsync(whistleApplication, str, str2, Bitmap.CompressFormat.WEBP, imageCompressCallback);
                    return;
                } else if (intValue == 13780 || intValue == 6677) {
                    compressAsync(whistleApplication, str, str2, Bitmap.CompressFormat.PNG, imageCompressCallback);
                    return;
                } else {
                    compressAsync(whistleApplication, str, str2, Bitmap.CompressFormat.JPEG, imageCompressCallback);
                    return;
                }
            }
            // read returns -1 only when no byte could be read, so an empty file is reported here
            // as not found.
            imageCompressCallback.onError(new FileNotFoundException("file length < 2"));
        } catch (FileNotFoundException e) {
            imageCompressCallback.onError(e);
        } catch (IOException e2) {
            imageCompressCallback.onError(e2);
        }
    }

    private static void compressAsync(WhistleApplication whistleApplication, String str, String str2, Bitmap.CompressFormat compressFormat, ImageCompressCallback imageCompressCallback) {
        new CompressThread(str, whistleApplication, str2, compressFormat, imageCompressCallback).start();
    }

    static void saveBitmap(WhistleApplication whistleApplication, Bitmap bitmap, String str, Bitmap.CompressFormat compressFormat, int i, ImageCompressCallback imageCompressCallback) {
        // The destination is recreated on each pass, so a retry overwrites the previous attempt.
        File createDestFile = createDestFile(str);
        if (createDestFile == null) {
            imageCompressCallback.onError(new IOException("create dest file failed"));
            return;
        }
        FileOutputStream fileOutputStream = null;
        try {
            try {
                fileOutputStream = new FileOutputStream(createDestFile);
                bitmap.compress(compressFormat, i, fileOutputStream);
                // Stops when the written file is small enough or quality has reached 60. Example:
                // a 300000-byte result at 80 retries at 70; if that is still too large, the pass
                // at 60 reports success whatever its size.
                if (createDestFile.length() < maxFileSize || i == 60) {
                    whistleApplication.mainHandler.post(new CompressSuccessRunnable(imageCompressCallback, str));
                } else {
                    saveBitmap(whistleApplication, bitmap, str, compressFormat, i - 10, imageCompressCallback);
                }
            } catch (Exception e) {
                // Failures in the write path reach the callback through the same handler as
                // success.
                whistleApplication.mainHandler.post(new CompressErrorRunnable(imageCompressCallback, e));
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException unused) {
                    }
                }
            }
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException unused2) {
                }
            }
        }
    }

    /**
     * Returns null for a null path or when file creation throws, which saveBitmap turns into a
     * "create dest file failed" error.
     */
    private static File createDestFile(String str) {
        if (str != null) {
            File file = new File(str);
            try {
                if (file.exists()) {
                    // An existing file is deleted so createNewFile starts from an empty file; for
                    // a new file, missing parent directories are created first.
                    file.delete();
                } else {
                    File parentFile = file.getParentFile();
                    if (!parentFile.exists()) {
                        parentFile.mkdirs();
                    }
                }
                file.createNewFile();
                return file;
            } catch (IOException unused) {
            }
        }
        return null;
    }
}
