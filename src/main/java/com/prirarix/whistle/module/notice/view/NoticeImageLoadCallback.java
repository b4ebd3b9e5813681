/*
 * Download listener for one notice image that shows a default placeholder when the download starts
 * and when it fails. On completion it sizes the ImageView to the available width while keeping the
 * image's aspect ratio. It then displays the local file through Universal Image Loader.
 */
package com.prirarix.whistle.module.notice.view;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.utils.FileDownloader;
import com.prirarix.whistle.common.utils.UiUtils;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;

class NoticeImageLoadCallback implements FileDownloader.DownloadListener2 {
    final NoticeDetailActivity activity;
    final ImageView imageView;

    NoticeImageLoadCallback(NoticeDetailActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onStart() {
        imageView.setImageResource(R.drawable.notice_img_default);
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onComplete(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating the bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // Target width is the screen width minus 32 dp of margin; e.g. a 1080 px screen at density
        // 3 gives 1080 - 96 = 984 px.
        int screenWidth = UiUtils.getScreenSize(activity).x - DensityUtils.dip2px(activity, 32F);
        float scale = (float) screenWidth / (float) options.outWidth;
        // Height keeps the aspect ratio: a 2000x1000 image scaled to 984 px gives scale 0.492 and
        // height 492.
        int ch = (int) ((float) options.outHeight * scale);
        imageView.getLayoutParams().width = screenWidth;
        imageView.getLayoutParams().height = ch;
        // FIT_XY does not distort here, because the view already has the image's proportions.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        String path = filePath;
        // Universal Image Loader works with scheme URIs, so a bare path is wrapped with the file
        // scheme.
        if (!filePath.startsWith("file://")) {
            path = ImageDownloader.Scheme.FILE.wrap(path);
        }
        ImageLoader.getInstance().displayImage(path, imageView,
                ImageLoaderUtils.noticeImageOptions);
    }

    @Override
    public void onError(String errorMsg) {
        imageView.setImageResource(R.drawable.notice_img_default);
    }
}
