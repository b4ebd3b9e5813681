/*
 * Converts dp to pixels with the context's density, and reads the screen size from the system
 * display metrics.
 */
package com.prirarix.whistle.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * dp 与 px 换算、屏幕尺寸
 */
public final class DensityUtils {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds instead of truncating: 3dp at density 1.5 gives 4.5 + 0.5 = 5px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** @return 屏幕宽、高（px） */
    public static int[] getScreenSize() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
