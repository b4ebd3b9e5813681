/*
 * Builds Universal Image Loader display options whose empty-URI, loading and failure placeholders
 * all come from one resource id, with memory and disk caching always on. Each placeholder is
 * resolved only when buildOptions runs, so the public width and height must be set beforehand;
 * they size both the rounded placeholder from ImageLoaderUtils and the WSHeadDisplayer. A
 * displayer set on the object replaces the rounded-corner one.
 */
package com.prirarix.whistle.common.utils.imageloader;

import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.prirarix.whistle.common.app.WhistleApplication;

/**
 * {@link com.nostra13.universalimageloader.core.ImageLoader} 显示图片的参数配置类
 */
public final class ImageOptions {
    private Drawable emptyUriDrawable;
    private int emptyUriResId;//空图片的url时的图片资源
    private Drawable failDrawable;
    private int failResId;
    private Drawable loadingDrawable;
    private int loadingResId;//加载图片的图片
    private int headSize;//方圆角的大小
    public int width;//显示的宽度
    public int height;//显示的高度
    private boolean useDefaultLoader = true;
    private BitmapDisplayer displayer;//显示的时候Bitmap处理操作。

    public ImageOptions(int resId, int headSize) {
        emptyUriResId = resId;
        failResId = resId;
        loadingResId = resId;
        this.headSize = headSize;
    }

    /**
     * A positive resId wins over the drawable argument; with resId 0 or less the drawable is
     * returned as given, so null stays null.
     */
    private Drawable resolveDrawable(int resId, Drawable drawable) {
        if (resId > 0 || drawable == null) {
            if (resId > 0) {
                if (useDefaultLoader) {
                    drawable = ImageLoaderUtils.getRoundHeadDrawable(resId, width, height, headSize, headSize);
                } else {
                    drawable = WhistleApplication.getInstance().getResources().getDrawable(resId);
                }
            } else {
                drawable = null;
            }
        }
        return drawable;
    }

    public final DisplayImageOptions buildOptions() {
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
        options.showImageForEmptyUri(resolveDrawable(emptyUriResId, emptyUriDrawable));
        options.showImageOnLoading(resolveDrawable(loadingResId, loadingDrawable));
        options.cacheInMemory(true).cacheOnDisk(true).showImageOnFail(resolveDrawable(failResId, failDrawable));
        // A non-zero headSize alone gets the rounded displayer; headSize 0 with no displayer
        // leaves the library default.
        if (headSize != 0 && displayer == null) {
            options.displayer(new WSHeadDisplayer(true, headSize, width, height));
        }
        if (displayer != null) {
            options.displayer(displayer);
        }
        return options.build();
    }
}
