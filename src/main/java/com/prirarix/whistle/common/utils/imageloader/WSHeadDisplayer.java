/*
 * Displays a loaded avatar through Universal Image Loader: each display clips a copy of the bitmap
 * to rounded corners, or to a circle, at the configured size, and asks for a grey version when
 * presence is false. The fields are public and are set by the constructors or directly before use.
 */
package com.prirarix.whistle.common.utils.imageloader;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * 头像显示：裁剪为圆角（round 小于 0 时为圆形），离线时转为灰度
 */
public class WSHeadDisplayer implements BitmapDisplayer {
    /** 是否在线 */
    public boolean presence = true;
    /** 圆角半径，小于 0 为圆形 */
    public int round = -1;
    /**
     * Target size handed to the clipper; stays 0 unless the four-argument constructor or a caller
     * sets it.
     */
    public int width;
    public int height;
    /** ImageView 的 tag，标明图片用途 */
    public String tag;

    public WSHeadDisplayer() {
    }

    public WSHeadDisplayer(int round) {
        this.round = round;
    }

    public WSHeadDisplayer(boolean presence, int round) {
        this.presence = presence;
        this.round = round;
    }

    public WSHeadDisplayer(boolean presence, int round, int width, int height) {
        this(presence, round);
        this.width = width;
        this.height = height;
    }

    /**
     * round is passed as both corner radii, and !presence asks the clipper for the grey version.
     */
    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // 裁剪会回收传入的图，缓存里的原图留给下一次显示
        imageAware.setImageBitmap(ImageLoaderUtils.clipRoundBitmap(bitmap.copy(bitmap.getConfig(), false), width, height, round, round, !presence));
    }
}
