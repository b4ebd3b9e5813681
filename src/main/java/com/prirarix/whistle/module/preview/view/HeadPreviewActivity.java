/*
 * Shows a full-screen preview of the head image of a UserBean passed in the intent, and closes at
 * once if no UserBean arrives. The image comes from one of three sources: a bitmap already in the
 * image loader's memory cache, a network load, or an avatar generated locally when the user has no
 * usable head URL. A cached bitmap is shown immediately and is followed by a second load sized to
 * the screen. On the first onResume the image is shrunk to a fixed starting size and a 300 ms
 * animator drives HeadPreviewSizeAnimator together with a black background drawable. Clicking the
 * image hands control to HeadPreviewExitClickListener.
 */
package com.prirarix.whistle.module.preview.view;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.BaseActivity;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.utils.CollectionUtils;
import com.prirarix.whistle.common.utils.UiUtils;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;
import com.prirarix.whistle.common.widget.TouchImageView;

import java.io.Serializable;
import java.util.List;

/**
 * Title:HeadPreviewActivity
 * Description: 头像预览
 */
public class HeadPreviewActivity extends BaseActivity {
    TouchImageView headImage;
    View rootView;
    Point screenSize;
    UserBean user;

    private String headUrl;
    private boolean animated = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_head_preview);
        Serializable userSer = getIntent().getSerializableExtra("user_info");
        // Without a UserBean there is nothing to display, so the activity finishes before any view
        // is looked up.
        if (userSer == null || !(userSer instanceof UserBean)) {
            finish();
            return;
        }
        // Kept so the follow-up load below can request a bitmap sized to the full screen.
        screenSize = UiUtils.getScreenSize(this);

        user = (UserBean) userSer;
        rootView = findViewById(R.id.rl_root_view);
        headImage = (TouchImageView) findViewById(R.id.tiv_head_preview);
        headUrl = user.getHead();
        // The literal text "null", in any letter case, is treated the same as an empty URL and
        // falls through to the generated avatar.
        if (!TextUtils.isEmpty(headUrl) && !"null".equalsIgnoreCase(headUrl)) {
            // The memory cache may hold several bitmaps for one URI, one per cached size, and the
            // first one found is used as the quick preview.
            List<Bitmap> memoryCacheImageList = MemoryCacheUtils.findCachedBitmapsForImageUri(user.getHead(), ImageLoader.getInstance().getMemoryCache());
            Bitmap memoryCacheImage = null;
            if (!CollectionUtils.isEmpty(memoryCacheImageList)) {
                memoryCacheImage = memoryCacheImageList.get(0);
            }
            // When nothing is cached, the loader fetches the image straight into the view and
            // HeadPreviewDefaultImageListener receives the outcome.
            if (memoryCacheImage == null) {
                ImageLoader.getInstance().displayImage(headUrl, headImage, ImageLoaderUtils.delayedLooperOptions, new HeadPreviewDefaultImageListener(this));
            } else {
                // Shows the cached bitmap at once so the preview is never blank, then requests a
                // copy sized to the screen, whose result goes to HeadPreviewImageLoadListener.
                headImage.setImageBitmap(memoryCacheImage);
                ImageLoader.getInstance().loadImage(headUrl, new ImageSize(screenSize.x, screenSize.y), ImageLoaderUtils.delayedLooperOptions, new HeadPreviewImageLoadListener(this));
            }
        } else {
            // An empty head URL leads here, and the avatar is generated from the user's data, so
            // no network request is made.
            Bitmap headBitmap = UiUtils.createAvatarBitmap(this, user);
            headImage.setImageBitmap(headBitmap);
        }

        headImage.setOnClickListener(new HeadPreviewExitClickListener(this));

    }


    @Override
    protected void showEnterAnimation() {
        // Passing zero for both transitions turns off the system window animation, leaving the
        // animation started in onResume as the only visible effect.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void showExitAnimation() {
        overridePendingTransition(0, 0);
    }

    @Override
    protected void setStatusBar() {
        // intentionally left empty
    }

    @Override
    protected boolean isFullScreenEnable() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The animated flag limits the enter animation to the first resume, so returning from the
        // background does not replay it.
        if (!animated) {
            // The image starts as a 56 dp square, converted to pixels for the current density, and
            // the animator's updates start from this size.
            int contentWidth = UiUtils.dpToPx(56.0F, this);
            headImage.getLayoutParams().width = contentWidth;
            headImage.getLayoutParams().height = contentWidth;

            ColorDrawable colorDrawable = new ColorDrawable(Color.BLACK);

            // The fraction runs from 0 to 1 over 300 ms and slows toward the end, and each step is
            // delivered to HeadPreviewSizeAnimator together with the black drawable.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0F, 1F);
            valueAnimator.setDuration(300);
            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.addUpdateListener(new HeadPreviewSizeAnimator(this, colorDrawable));
            valueAnimator.start();
            animated = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
