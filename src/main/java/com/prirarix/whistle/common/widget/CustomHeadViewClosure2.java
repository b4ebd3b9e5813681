/*
 * Displays a head image for a CustomHeadView through Universal Image Loader. It first looks in the
 * memory cache under view.cacheKeyFor(bean), the key that CustomHeadViewClosure3 fills. If nothing
 * is cached, it passes the loaded bitmap to WhistleUtils.cropRoundedBitmap with its width and half
 * its width. It then sets the result on the target.
 */
package com.prirarix.whistle.common.widget;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.utils.WhistleUtils;

public final class CustomHeadViewClosure2 implements BitmapDisplayer {
    final CustomHeadView view;
    final AppBean bean;

    public CustomHeadViewClosure2(CustomHeadView view, AppBean bean) {
        this.view = view;
        this.bean = bean;
    }

    @Override
    public final void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        String cacheKey = view.cacheKeyFor(bean);
        Bitmap cacheBit = ImageLoader.getInstance().getMemoryCache().get(cacheKey);
        if(cacheBit == null){
            cacheBit = WhistleUtils.cropRoundedBitmap(bitmap, bitmap.getWidth(), bitmap.getWidth()/2);
        }
        imageAware.setImageBitmap(cacheBit);
    }
}
