/*
 * Sizes an image view in the detail screen to fit a loaded bitmap. The other three loader
 * callbacks do nothing. On completion, the view is set to the usable screen width, and its height
 * is scaled to keep the bitmap's aspect ratio.
 */
package com.prirarix.whistle.module.appmsg.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.utils.UiUtils;

final class ImageSizeLoadingListener implements ImageLoadingListener {

    final AppMessageDetailActivity activity;
    final ImageView imageView;

    ImageSizeLoadingListener(AppMessageDetailActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    /* (non-Javadoc)
     * @see com.nostra13.universalimageloader.core.listener.ImageLoadingListener#onLoadingStarted(java.lang.String, android.view.View)
     */
    public final void onLoadingStarted(String arg0, View arg1) {
    }

    /* (non-Javadoc)
     * @see com.nostra13.universalimageloader.core.listener.ImageLoadingListener#onLoadingFailed(java.lang.String, android.view.View, com.nostra13.universalimageloader.core.assist.FailReason)
     */
    public final void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
    }

    /* (non-Javadoc)
     * @see com.nostra13.universalimageloader.core.listener.ImageLoadingListener#onLoadingComplete(java.lang.String, android.view.View, android.graphics.Bitmap)
     */
    public final void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
        int height = arg2.getHeight();
        int width = arg2.getWidth();
        // The usable width is the screen width minus 32dp of margin, converted to pixels for the
        // device density.
        int screenWidth = UiUtils.getScreenSize(activity).x - DensityUtils.dip2px(activity, 32f);
        // Float division keeps the ratio fractional. For example, a 1080px screen at density 3
        // gives 1080 - 96 = 984px, and a 492x300 bitmap then gives a scale of 2.0 and a height of
        // 600px.
        final float scale = ((float) screenWidth) / width;
        imageView.getLayoutParams().width = screenWidth;
        imageView.getLayoutParams().height = (int) (scale * height);
        // FIT_XY fills the view exactly. Because both sides were scaled by the same factor, the
        // image keeps its proportions apart from the height being truncated to an int.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageBitmap(arg2);
    }

    /* (non-Javadoc)
     * @see com.nostra13.universalimageloader.core.listener.ImageLoadingListener#onLoadingCancelled(java.lang.String, android.view.View)
     */
    public final void onLoadingCancelled(String arg0, View arg1) {
    }

}
