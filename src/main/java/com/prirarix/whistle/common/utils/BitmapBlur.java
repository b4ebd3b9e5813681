/*
 * Blurs a bitmap in place with a stack blur of radius 4 and returns the same Bitmap instance.
 * Pixels are read into one ARGB array. A horizontal pass writes per-channel results into r, g and
 * b, and a vertical pass reads those and writes back into the array, keeping each pixel's alpha.
 * Both passes share the 9-slot stack, the dv lookup and vMin, which the first row or column fills
 * and later ones reuse. The bitmap must be mutable, since setPixels writes into it.
 */
package com.prirarix.whistle.common.utils;

import android.graphics.Bitmap;

import java.lang.reflect.Array;

/**
 * 给图片添加高斯模糊效果 
 */
public final class BitmapBlur {

    /**
     * Each output channel is a weighted average of 9 neighbours with weights 1,2,3,4,5,4,3,2,1
     * (sum 25), taken first along rows, then along columns, with border pixels repeated past the
     * edges.
     */
    public static Bitmap blurBitmap(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[(w * h)];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int wm = w - 1;
        int hm = h - 1;
        int wh = w * h;
        int[] r = new int[wh];
        int[] g = new int[wh];
        int[] b = new int[wh];
        int[] vMin = new int[Math.max(w, h)];
        // 权重之和为25，预先算好除法结果
        int[] dv = new int[6400];
        // 6400 covers the largest possible sum, 255 × 25 = 6375, so dv[sum] stays in range.
        for (int i = 0; i < 6400; i++) {
            dv[i] = i / 25;
        }
        // A 9×3 array with one slot per window position, each holding red, green and blue.
        int[][] stack = (int[][]) Array.newInstance(int.class, new int[]{9, 3});
        int yw = 0;
        int yi = 0;
        for (int y = 0; y < h; y++) {
            int binsum = 0;
            int rinsum = 0;
            int boutsum = 0;
            int goutsum = 0;
            int routsum = 0;
            int bsum = 0;
            int gsum = 0;
            int rsum = 0;
            int ginsum = 0;
            // Fills the window for the row's first pixel: negative offsets clamp to column 0 and
            // offsets past wm clamp to the last column. Offsets up to 0 feed the out sums (left
            // half and centre), and positive ones feed the in sums.
            for (int i = -4; i <= 4; i++) {
                int p = pix[yi + Math.min(wm, Math.max(i, 0))];
                int[] sir = stack[i + 4];
                sir[0] = (0xff0000 & p) >> 16;
                sir[1] = (0xff00 & p) >> 8;
                sir[2] = p & 0xff;
                int rbs = 5 - Math.abs(i);
                rsum += sir[0] * rbs;
                gsum += sir[1] * rbs;
                bsum += sir[2] * rbs;
                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
            }
            // Slot 4 holds the centre pixel of the starting window.
            int stackpointer = 4;
            for (int x = 0; x < w; x++) {
                r[yi] = dv[rsum];
                g[yi] = dv[gsum];
                b[yi] = dv[bsum];
                // Subtracting the out sum lowers every left-half weight by one step. Slot
                // stackpointer+5 mod 9 holds the leftmost pixel, which leaves the window and is
                // reused for the entering one.
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;
                int[] sir = stack[(stackpointer - 4 + 9) % 9];
                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];
                if (y == 0) {
                    // Column entering the window, x+5 clamped to wm; it is computed on the first
                    // row only and reused by every later row.
                    vMin[x] = Math.min(x + 4 + 1, wm);
                }
                int p = pix[vMin[x] + yw];
                sir[0] = (0xff0000 & p) >> 16;
                sir[1] = (0xff00 & p) >> 8;
                sir[2] = p & 0xff;
                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];
                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;
                // The next slot becomes the centre, so its pixel moves from the in sums to the out
                // sums.
                stackpointer = (stackpointer + 1) % 9;
                sir = stack[stackpointer % 9];
                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];
                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];
                yi++;
            }
            yw += w;
        }
        for (int x = 0; x < w; x++) {
            int binsum = 0;
            int rinsum = 0;
            int boutsum = 0;
            int goutsum = 0;
            int routsum = 0;
            int bsum = 0;
            int gsum = 0;
            int rsum = 0;
            // yp starts four rows above the top, and negative values clamp to row 0. It stops
            // advancing once i reaches hm, so for h = 2 offsets 1 to 4 all read row 1.
            int yp = w * -4;
            int ginsum = 0;
            for (int i = -4; i <= 4; i++) {
                yi = Math.max(0, yp) + x;
                int[] sir = stack[i + 4];
                sir[0] = r[yi];
                sir[1] = g[yi];
                sir[2] = b[yi];
                int rbs = 5 - Math.abs(i);
                rsum += r[yi] * rbs;
                gsum += g[yi] * rbs;
                bsum += b[yi] * rbs;
                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
                if (i < hm) {
                    yp += w;
                }
            }
            int stackpointer = 4;
            yi = x;
            for (int y = 0; y < h; y++) {
                // Keeps the original alpha byte and packs the blurred channels under it.
                pix[yi] = (0xff000000 & pix[yi]) | (dv[rsum] << 16) | (dv[gsum] << 8) | dv[bsum];
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;
                int[] sir = stack[(stackpointer - 4 + 9) % 9];
                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];
                if (x == 0) {
                    // Stores a row offset, (y+5 clamped to hm) × w, so p indexes r, g and b
                    // directly.
                    vMin[y] = Math.min(y + 5, hm) * w;
                }
                int p = vMin[y] + x;
                sir[0] = r[p];
                sir[1] = g[p];
                sir[2] = b[p];
                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];
                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;
                stackpointer = (stackpointer + 1) % 9;
                sir = stack[stackpointer];
                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];
                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];
                yi += w;
            }
        }
        // Writes the result into the passed bitmap, which is also the return value.
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
