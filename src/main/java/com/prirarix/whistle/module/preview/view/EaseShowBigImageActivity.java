/*
 * Shows a chat image full screen from one of three intent sources. A local uri shows a cached
 * bitmap at once or is decoded through the same task a finished download uses. A remote path is
 * downloaded by the chat SDK into a temp_ sibling of localUrl behind a progress dialog. With
 * neither, a placeholder drawable is shown. Once a bitmap is displayed, onImageDisplayed zooms
 * from the thumbnail toward the screen centre and onBigImageShown installs tap-to-exit. System
 * enter and exit transitions are turned off so only that zoom is seen.
 */
package com.prirarix.whistle.module.preview.view;

import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.model.EaseImageCache;
import com.hyphenate.easeui.widget.photoview.PhotoViewAttacher;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.BaseActivity;
import com.prirarix.whistle.common.utils.UiUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Title:EaseShowBigImageActivity
 * Description: 聊天图片大图预览：本地有原图直接显示，否则下载原图（显示进度）；从气泡位置放大进入，单击缩回退出
 */
public class EaseShowBigImageActivity extends BaseActivity {
    ImageView imageView;
    View rootView;
    View loadingView;
    ProgressDialog progressDialog;
    Point screenSize;
    Point thumbLocation;
    Point viewLocation;
    int thumbWidth;
    int thumbHeight;
    Bitmap bitmap;
    String localFilePath;
    int defaultImageResId = R.drawable.chat_img_loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ease_activity_show_big_image);
        rootView = findViewById(R.id.rl_root_view);
        imageView = (ImageView) findViewById(R.id.image);
        loadingView = findViewById(R.id.pb_load_local);
        screenSize = UiUtils.getScreenSize(this);
        // The zoom starts offset by thumbLocation minus this centre. For example, a thumb at (100,
        // 300) on a 1080x1920 screen gives offsets (-440, -660).
        viewLocation = new Point(screenSize.x / 2, screenSize.y / 2);
        // The opener must pass "location", because onImageDisplayed reads its coordinates.
        thumbLocation = getIntent().getParcelableExtra("location");
        thumbWidth = getIntent().getIntExtra("width", 0);
        thumbHeight = getIntent().getIntExtra("height", 0);
        imageView.setOnClickListener(new BigImageClickListener(this));

        Uri uri = getIntent().getParcelableExtra("uri");
        String remotePath = getIntent().getStringExtra("remotepath");
        if (uri != null) {
            localFilePath = uri.getPath();
            // Looks up an already decoded bitmap keyed by the file path.
            bitmap = EaseImageCache.getInstance().get(localFilePath);
            if (bitmap == null) {
                // 本地原图：与下载完成后相同的方式解码显示
                new BigImageLoadTask(new BigImageDownloadCallback(this, localFilePath)).run();
            } else {
                imageView.setImageBitmap(bitmap);
                // This branch starts the zoom and tap-to-exit directly; the placeholder branch
                // calls neither.
                onImageDisplayed();
                onBigImageShown(this);
            }
        } else if (remotePath != null) {
            localFilePath = getIntent().getStringExtra("localUrl");
            File localFile = new File(localFilePath);
            // The file is downloaded beside its final place under a temp_ name, so /x/a.jpg
            // becomes /x/temp_a.jpg. The "localUrl" extra is required, since new File(null)
            // throws.
            String tempFilePath = new File(localFile.getParentFile(), "temp_" + localFile.getName()).getPath();
            progressDialog = new ProgressDialog(this);
            // The dialog starts at 0%, and the callback's progress events replace this message.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(getString(R.string.download_the_pictures) + "0%");
            progressDialog.show();
            Map<String, String> headers = new HashMap<String, String>();
            String secret = getIntent().getStringExtra("secret");
            // The share-secret header is sent only when the intent carries a non-empty secret.
            if (!TextUtils.isEmpty(secret)) {
                headers.put("share-secret", secret);
            }
            EMClient.getInstance().chatManager().downloadFile(remotePath, tempFilePath, headers,
                    new BigImageDownloadCallback(this, tempFilePath));
        } else {
            imageView.setImageResource(defaultImageResId);
        }
    }

    // 从缩略图的位置放大到全屏
    void onImageDisplayed() {
        ValueAnimator animator = ValueAnimator.ofFloat(0F, 1F);
        // This runs a 200 ms decelerating fraction from 0 to 1. The listener gets it together with
        // the start offsets and a black background drawable.
        animator.setDuration(200L);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new BigImageZoomAnimator(this, thumbLocation.x - viewLocation.x,
                thumbLocation.y - viewLocation.y, new ColorDrawable(Color.BLACK)));
        animator.start();
    }

    // 大图显示后：单击缩回缩略图位置并退出
    static void onBigImageShown(EaseShowBigImageActivity activity) {
        // A new PhotoViewAttacher takes over the view's touch handling for zooming, and taps go to
        // BigImageTapListener.
        new PhotoViewAttacher(activity.imageView).setOnViewTapListener(new BigImageTapListener(activity));
    }

    static void handleImageClick(EaseShowBigImageActivity activity) {
        activity.finish();
    }

    @Override
    protected void showEnterAnimation() {
        // Zero resources disable the system transition, so the zoom animation is the only entry
        // effect.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void showExitAnimation() {
        overridePendingTransition(0, 0);
    }

    @Override
    protected void setStatusBar() {
        // 全屏显示，不设置状态栏
    }

    @Override
    protected boolean isFullScreenEnable() {
        return true;
    }
}
