/*
 * Colours the status bar with a colour darkened by an alpha value. On Lollipop and later it sets
 * the window's status bar colour directly. On KitKat it makes the status bar translucent and draws
 * a tagged StatusBarView behind it, reusing one already in the decor view, then makes the content
 * layout fit system windows. removeStatusBarView takes that tagged view out again.
 */
package com.prirarix.whistleui;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

public final class StatusBarUtils {
    public static void setStatusBarColor2(Activity activity, @ColorInt int statusColor, int statusAlpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(blendColorWithAlpha(statusColor, statusAlpha));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup contentView = (ViewGroup) activity.getWindow().getDecorView();
            // Looking the view up by the shared tag lets repeat calls recolour the existing view
            // instead of stacking new ones.
            View statusBarView = contentView.findViewWithTag(StatusBarView.TAG);
            if (statusBarView != null && statusBarView instanceof StatusBarView) {
                statusBarView.setBackgroundColor(blendColorWithAlpha(statusColor, statusAlpha));
            } else {
                statusBarView = new StatusBarView(activity);
                // The height comes from the platform's status_bar_height dimension resource.
                int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
                int statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
                statusBarView.setLayoutParams(params);
                statusBarView.setBackgroundColor(blendColorWithAlpha(statusColor, statusAlpha));
                statusBarView.setTag(StatusBarView.TAG);
                contentView.addView(statusBarView);
            }
            // let the content layout leave room for the status bar
            ViewGroup rootView = activity.findViewById(android.R.id.content);
            ViewGroup frame = (ViewGroup) rootView.getChildAt(0);
            frame.setFitsSystemWindows(true);
            frame.setClipToPadding(true);
        }
    }

    /**
     * Removes only the first view carrying the tag; the fitsSystemWindows setting on the content
     * layout is left in place.
     */
    public static void removeStatusBarView(Activity activity) {
        ViewGroup contentView = (ViewGroup) activity.getWindow().getDecorView();
        View statusBarView = contentView.findViewWithTag(StatusBarView.TAG);
        if (statusBarView != null) {
            contentView.removeView(statusBarView);
        }
    }

    /**
     * Scales each RGB channel by 1 - alpha/255 with rounding and returns an opaque colour; the
     * input's own alpha byte is dropped. Example: 0xFF8040 with alpha 51 gives a scale of 0.8 and
     * the result 0xFFCC6633, alpha 0 keeps the colour, and alpha 255 gives black.
     */
    private static  int blendColorWithAlpha(@ColorInt int color, int alpha) {
        float scale = 1f - alpha / 255f;
        int red = (color >> 16) & 0xff;
        int green = (color >> 8) & 0xff;
        int blue = color & 0xff;
        red = (int) (red * scale + 0.5);
        green = (int) (green * scale + 0.5);
        blue = (int) (blue * scale + 0.5);
        return 0xff000000 | (red << 16) | (green << 8) | blue;
    }
}
