/*
 * Processes a loaded head image before display. It passes the image to
 * WhistleUtils.cropRoundedBitmap with its width and half its width, stores the result in the image
 * loader's memory cache under view.cacheKeyFor(bean), and returns it.
 */
package com.prirarix.whistle.common.widget;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.utils.WhistleUtils;

public final class CustomHeadViewClosure3 implements BitmapProcessor {
    final CustomHeadView view;
    final AppBean bean;

    public CustomHeadViewClosure3(CustomHeadView view, AppBean bean) {
        this.view = view;
        this.bean = bean;
    }

    @Override
    public final Bitmap process(Bitmap bitmap) {
        Bitmap b = null;
        // A null input is not cached, and null is returned.
        if (bitmap != null) {
            b = WhistleUtils.cropRoundedBitmap(bitmap, bitmap.getWidth(), bitmap.getWidth()/2);
            final String cacheKey = view.cacheKeyFor(bean);
            ImageLoader.getInstance().getMemoryCache().put(cacheKey, b);
        }
        return b;
    }
}
