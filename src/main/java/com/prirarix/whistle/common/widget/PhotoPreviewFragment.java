/*
 * Shows one image or GIF for a preview screen, with all setup done in onCreate from the "key_url",
 * "key_single_tap_finish" and "key_long_click" arguments, and onCreateView only returning the view
 * built there. The URL's last four characters choose GIF or static mode. URLs starting with "http"
 * are decoded and trimmed first. showSource tries to play a GIF from a local file and falls back
 * to showImage. showImage either measures and loads an existing local file through loadScaledImage
 * or starts a download with an ImageFetchCallback. Toasts raised before the fragment is marked
 * visible wait in pendingToasts until setVisible(true).
 */
package com.prirarix.whistle.common.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.utils.FileDownloader;
import com.prirarix.whistle.common.utils.LogUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 图片预览Fagment
 */
public class PhotoPreviewFragment extends Fragment {
    /**
     * Log tag, the simple class name, used when the URL is logged in onCreate.
     */
    private static final String            tag = PhotoPreviewFragment.class.getSimpleName();

    /** view */
    TouchImageView                         imageView;

    private GifImageView                   gifView;

    private ProgressBar                    progressBar;

    Activity                               activity;

    private View                           rootView;

    /**
     * Starts as the raw "key_url" argument; for "http" URLs it is replaced by the URL-decoded,
     * trimmed form.
     */
    private String                         url;

    // 显示 动0 还是 静0态
    private boolean                        gifMode;

    /**
     * Read from the "key_single_tap_finish" argument; package-visible, as are imageView, activity,
     * callback and longClickEnabled.
     */
    boolean                                finishOnTap;
    PhotoPreviewCallback                   callback;

    /**
     * Toasts created while the fragment is not yet visible; setVisible(true) shows them.
     */
    private ArrayList<CustomToast>         pendingToasts = new ArrayList<>();

    /**
     * Starts false, so a toast raised in onCreate is queued unless setVisible(true) already ran.
     */
    private boolean                        visible       = false;

    /**
     * RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888; a failed or empty URI shows
     * notice_img_default.
     */
    private static final DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true)
            .showImageOnFail(R.drawable.notice_img_default)
            .showImageForEmptyUri(R.drawable.notice_img_default)
            .bitmapConfig(Bitmap.Config.RGB_565).build();

    /**
     * Read from the "key_long_click" argument in onCreate.
     */
    boolean                                longClickEnabled;

    /**
     * 长点击图片回调
     */
    public interface PhotoPreviewCallback {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = getActivity();
        Bundle args = getArguments();
        // getArguments() must be non-null here; a missing "key_url" yields null, which takes the
        // empty-URL branch below.
        this.url = args.getString("key_url");
        LogUtils.log(tag, "url=" + this.url);
        this.finishOnTap = args.getBoolean("key_single_tap_finish");
        this.longClickEnabled = args.getBoolean("key_long_click");
        // Inflated with no parent so the same view can be returned later from onCreateView.
        this.rootView = LayoutInflater.from(this.activity).inflate(
                R.layout.photo_preview_fragment, null);

        this.gifView = (GifImageView) this.rootView
                .findViewById(R.id.photo_preview_gif);

        this.imageView = (TouchImageView) this.rootView
                .findViewById(R.id.photo_preview_imageview);

        this.progressBar = (ProgressBar) this.rootView
                .findViewById(R.id.photo_preview_pb);

        /**
         * 点击事件
         */
        FinishOnClickListener2 clickListener = new FinishOnClickListener2(this);
        /**
         * 长点击事件
         */
        PhotoLongClickListener photoLongClickListener = new PhotoLongClickListener(
                this);

        // The same two listeners go on both views, so taps behave alike whichever view is showing.
        this.gifView.setOnClickListener(clickListener);
        this.imageView.setOnClickListener(clickListener);

        this.gifView.setOnLongClickListener(photoLongClickListener);
        this.imageView.setOnLongClickListener(photoLongClickListener);

        // Covers both null and "", showing a load-failure toast now or once the fragment becomes
        // visible.
        if (TextUtils.isEmpty(this.url)) {
            // 无图片
            CustomToast toast = CustomToast.createWithResource(this.activity,
                    R.string.load_pic_falied, Toast.LENGTH_SHORT);
            if (visible) {
                toast.show();
            } else {
                this.pendingToasts.add(toast);
            }
        } else {
            // url 截取
            // 第1位，是 . 4 是gif
            String ext = url.substring(url.length() - 4, url.length());
            // Compares case-insensitively, so "a/b.GIF" gives ".GIF" and selects GIF mode.
            this.gifMode = ext.equalsIgnoreCase(".gif");

            // URLs not starting with "http" are taken as local paths and used without decoding.
            if (!this.url.startsWith("http")) {
                // 一般都会直接显示（图片已经在本地了）
                showSource(this.url, gifMode);
            } else {
                String decodeUrl = null;
                try {
                    // 解码 获取解码后的路径文件名
                    decodeUrl = URLDecoder.decode(this.url, "utf-8");
                    this.url = decodeUrl;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.url = this.url.trim();
                int lastIndex = this.url.lastIndexOf(".");
                String lasturl = this.url.substring(lastIndex);

                // 下载图片
                showSource(this.url, this.gifMode);
            }
        }
    }

    /**
     * A URL containing "://" is mapped to its local file path first. If building the GifDrawable
     * throws for any reason, such as a missing file, the code falls through to showImage, which
     * downloads the file when it is absent.
     */
    private void showSource(final String url, boolean gifMode) {
        if (gifMode) {
            // gif 显示
            try {
                String gifPath = url.contains("://")
                        ? WhistleUtils.getImageFilePath(url) : url;
                GifDrawable gifFromUrl = new GifDrawable(gifPath);
                // Hides the static view so only the GIF view is shown.
                this.imageView.setVisibility(View.GONE);
                this.gifView.setVisibility(View.VISIBLE);
                this.gifView.setImageDrawable(gifFromUrl);
                return;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // 显示图片
        showImage(url);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return this.rootView;
    }

    /**
     * visible
     * @param isVisible
     */
    public final void setVisible(boolean isVisible) {
        // Queued toasts are not removed, so each later call with true shows them again.
        this.visible = isVisible;
        if (this.visible) {
            for (CustomToast toast : this.pendingToasts) {
                toast.show();
            }
        }
    }

    /**
     * 显示图片 ，添加到控件
     * @param url url
     */
    private void showImage(final String url) {
        this.imageView.setVisibility(View.VISIBLE);
        this.gifView.setVisibility(View.GONE);

        // Used both for the target width here and by the download callback.
        DisplayMetrics dm = getResources().getDisplayMetrics();

        String fileName = null;
        if (!url.contains("://")) {
            // 文件放在本地空间
            fileName = url;
        } else {
            fileName = WhistleUtils.getImageFilePath(url);
        }
        File localFile = new File(fileName);
        if (localFile.exists()) {
            // 创建图片选项
            BitmapFactory.Options op = new BitmapFactory.Options();
            // With this flag, decodeFile only fills outWidth and outHeight and allocates no
            // pixels.
            op.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(fileName, op);

            // 重新设置图片大小
            int imageWidth = dm.widthPixels
                    - DensityUtils.dip2px(this.activity, 32.0F);
            // Height keeps the aspect ratio; e.g. a 492x300 image gives ratio 2.0 and height 600.
            float resizeRatio = (float) imageWidth / op.outWidth;
            // 高度
            int imageHeight = (int) (resizeRatio * (float) op.outHeight);

            loadScaledImage(fileName, imageWidth, imageHeight);
        } else {
            // 开始，下载图片
            FileDownloader.startDownload(url, fileName,
                    new ImageFetchCallback(this, dm), true);
        }
    }

    /**
     * 获取图片
     * @param path file path
     * @param imageWidth image width
     * @param imageHeight image height
     */
    final void loadScaledImage(String path, int imageWidth, int imageHeight) {
        final ImageSize targetSize = new ImageSize(imageWidth, imageHeight);
        String uri = path;

        // 使用ImageLoader 显示
        if (!uri.startsWith("file://")) {
            uri = ImageDownloader.Scheme.FILE.wrap(uri);
        }
        // Loads asynchronously with noticeImageOptions; the result goes to an ImageLoadingCallback
        // that holds this fragment.
        ImageLoader.getInstance().loadImage(uri, targetSize,
                ImageLoaderUtils.noticeImageOptions, new ImageLoadingCallback(this));
    }
}
