/*
 * Shows the signed-in user's head photo in a full-screen square preview and lets them replace it.
 * onCreate sizes the panel, shows the photo (or a generated avatar) and reads the tapped view's
 * position from the intent. onResume starts the enter animation, and finish starts the exit
 * animation instead of closing at once; superFinish is the only path to the platform finish. The
 * static helpers take the activity as a parameter so outside callbacks can run the change flow:
 * pick a photo, upload it under a loading dialog, then broadcast the updated user.
 */
package com.prirarix.whistle.module.preview.view;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.base.BaseActivity;
import com.prirarix.whistle.common.base.BaseFragmentCore2;
import com.prirarix.whistle.common.base.BaseView;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.http.UrlProvider;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.FileUploadTask;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.CollectionUtils;
import com.prirarix.whistle.common.utils.UiUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;
import com.prirarix.whistle.common.widget.CustomToast;

import java.util.List;

public class MyHeadPreviewActivity extends BaseActivity<BaseView, BaseFragmentCore2<BaseView>> {

    View maskLayer, changePanel, cancelButton, changeButton;
    ImageView headImage;
    LinearLayout headPanel;
    Dialog uploadDialog = null;
    Context context;
    UserBean user;
    private String headUrl;
    private int screenWidth;
    private Point clickLocation;
    int viewWidth;
    boolean animating, animated;

    // Shows the mask layer and lets the user pick a new head photo
    static void pickHeadPhoto(MyHeadPreviewActivity activity) {
        activity.maskLayer.setVisibility(View.VISIBLE);
        WhistleApplication.getInstance().activityListener.showSourceDialog(activity, 1, new MyHeadImagePickCallback(activity));
    }

    /**
     * With no network this only shows a toast and starts no upload. Otherwise the loading dialog
     * is stored in uploadDialog so it can be reached after this method returns, and the upload
     * runs on a FileUploadTask with HeadPhotoUploadHandler as its listener.
     */
    static void uploadHead(MyHeadPreviewActivity activity, String localPath) {
        if (!WhistleUtils.isNetworkConnected(activity.context)) {
            CustomToast.createWithResource(activity.context, R.string.network_Unavailable, 0).show();
        } else {
            activity.uploadDialog = WhistleUtils.showLoadingDialog(activity, activity.getString(R.string.uploading), false);
            HeadPhotoUploadHandler uploadListener = new HeadPhotoUploadHandler(activity, localPath);
            HttpRequestTask request = new HttpRequestTask(200000, UrlProvider.getUploadUrl(), localPath, uploadListener);
            new FileUploadTask(request, activity).execute(new Void[0]);
        }
    }

    /**
     * Sends the current user as JSON under "my_info". "head_local_path" is added only when a path
     * is given, so receivers must allow it to be missing.
     */
    static void notifyMyInfoChanged(MyHeadPreviewActivity activity, String headLocalPath) {
        Bundle bundle = new Bundle();
        bundle.putString("my_info", WhistleUtils.gson.toJson(activity.application.getCurrentUser()));
        if (headLocalPath != null) {
            bundle.putString("head_local_path", headLocalPath);
        }
        BroadcastUtils.sendBroadcastWithExtras("com.prirarix.my_info_changed", bundle);
    }

    static void hideMaskLayer(MyHeadPreviewActivity activity) {
        activity.maskLayer.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_my_head_preview);
        headPanel = (LinearLayout) $(R.id.ll_head_preview_head_panel);
        headImage = (ImageView) $(R.id.iv_head);
        maskLayer = $(R.id.mask_layer);
        cancelButton = $(R.id.btn_cancel);
        changeButton = $(R.id.btn_change_photo);
        changePanel = $(R.id.ll_head_preview_change_panel);

        application = WhistleApplication.getInstance();
        context = this;
        screenWidth = UiUtils.getScreenSize(this).x;
        user = application.getCurrentUser();
        // This is a reference comparison, so it matches only the shared default user instance,
        // meaning no one is signed in.
        if (user == UserBean.getDefaultUser()) {
            finish();
            return;
        }
        headUrl = user.getHead();
        // Makes the panel a square as wide as the screen, for example 1080 by 1080.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
        headPanel.setLayoutParams(params);
        // An empty URL or the literal text "null", in any case, counts as having no photo.
        if (!TextUtils.isEmpty(headUrl) && !"null".equalsIgnoreCase(headUrl)) {
            List<Bitmap> lista = MemoryCacheUtils.findCachedBitmapsForImageUri(user.getHead(), ImageLoader.getInstance().getMemoryCache());
            Bitmap bt = null;
            // If a copy is already in the memory cache, it is shown at once and a screen-sized
            // load follows. Otherwise the image loader fills the view itself.
            if (!CollectionUtils.isEmpty(lista)) {
                bt = lista.get(0);
            }
            if (bt == null) {
                ImageLoader.getInstance().displayImage(headUrl, headImage, ImageLoaderUtils.delayedLooperFailOptions, new MyHeadLoadingListener(this));
            } else {
                headImage.setImageBitmap(bt);
                ImageLoader.getInstance().loadImage(headUrl, new ImageSize(screenWidth, screenWidth), ImageLoaderUtils.delayedLooperFailOptions, new MyHeadImageLoader(this));
            }
        } else {
            Bitmap headBitmap = UiUtils.createAvatarBitmap(this, user);
            headImage.setImageBitmap(headBitmap);
        }

        changeButton.setOnClickListener(new MyHeadBackClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));
        headImage.setOnClickListener(new HeadClickListener(this));

        // These extras must be read before any animation runs, because startAnimation dereferences
        // clickLocation. viewWidth falls back to 0 when the extra is missing.
        Intent intent = getIntent();
        clickLocation = intent.getParcelableExtra("click_location");
        viewWidth = intent.getIntExtra("view_width", 0);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The enter animation repeats on each resume until the animated flag is set.
        if (!animated) {
            startAnimation(true);
        }
    }

    private void startAnimation(final boolean isEnter) {
        // While an animation is running, further calls are ignored, so repeated finish calls
        // cannot stack exit animations.
        if (!animating) {
            animating = true;
            // With a screen width of 1080, a click y of 900 and a status bar of 60, deltaY = 540 -
            // 900 + 60 = -300. With a view width of 120, deltaX = 1080 - 120 = 960.
            int deltaY = screenWidth / 2 - clickLocation.y + UiUtils.getStatusBarHeight(application);
            int deltaX = screenWidth - viewWidth;

            // Drives progress from 0 to 1 over 300 ms. The update listener maps that progress onto
            // the deltas in the direction given by isEnter.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0F, 1F);
            valueAnimator.setDuration(300);
            valueAnimator.addUpdateListener(new AnimationUpdateListener(this, isEnter, deltaX, deltaY));
            valueAnimator.addListener(new MyHeadExitAnimatorListener(this, isEnter));
            valueAnimator.start();
        }
    }

    @Override
    protected void showEnterAnimation() {
        // Turns off the window transition so only the value animation is visible.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void showExitAnimation() {
        overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        // Runs the exit animation rather than closing. Code that must really close the activity
        // calls superFinish.
        startAnimation(false);
    }

    void superFinish() {
        super.finish();
    }
}
