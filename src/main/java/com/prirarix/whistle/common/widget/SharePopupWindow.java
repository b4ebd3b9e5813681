/*
 * Builds a share panel for a notice and runs its staggered show and hide animations. The
 * constructor derives the title, link parameter, text excerpt and optional local image path from
 * the notice. onClick maps the tapped child to a share platform and starts the hide animation,
 * whose timed runnables hide children in reverse order and then dismiss the window.
 */
package com.prirarix.whistle.common.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.entity.NoticeContentBean;
import com.prirarix.whistle.common.utils.LogUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;

import java.io.File;

public class SharePopupWindow extends PopupWindow implements View.OnClickListener {
    public Activity activity;
    public Bitmap previewBitmap = null;
    public RelativeLayout contentLayout;
    /**
     * It is created without a Looper argument, so it posts to the looper of the thread that
     * constructs the window.
     */
    private Handler handler = new Handler();
    public int height;
    private String noticeId;
    private NoticeBean notice;
    public int padding;
    private String shareContent;
    private String shareText;
    private String shareUrl;
    private int state;
    public Bitmap thumbnailBitmap = null;
    private String title;
    public String tag = SharePopupWindow.class.getSimpleName();
    public int width;

    public SharePopupWindow(Activity activity, NoticeBean notice) {
        super(activity);
        this.activity = activity;
        this.notice = notice;
        this.state = 1;
        // Falls back to the notice string resource when the title is blank after trimming;
        // otherwise it keeps the untrimmed title.
        this.title = !TextUtils.isEmpty(notice.getTitle().trim()) ? notice.getTitle() : activity.getString(R.string.notice);
        this.noticeId = WhistleUtils.buildApiParamsUrl(notice.getMsg_id());
        NoticeContentBean content = WhistleUtils.gson.fromJson(notice.getMsg_content(), NoticeContentBean.class);
        if (content != null) {
            // Only the first message entry is shared, cut to at most 300 characters.
            String text = (String) content.getMessage().get(0);
            if (text.length() > 300) {
                text = text.substring(0, 300);
            }
            this.shareContent = text;
            if (content.getImg_path() != null && content.getImg_path().size() > 0) {
                String imagePath = WhistleUtils.getImageFilePath((String) content.getImg_path().get(0));
                File imageFile = new File(imagePath);
                // shareUrl is set only if the cached image file exists; otherwise it stays null,
                // and shareTo passes null.
                if (imageFile.exists()) {
                    this.shareUrl = imageFile.getAbsolutePath();
                }
                LogUtils.d(this.tag, "set image path : " + this.shareUrl);
            }
        } else {
            this.shareUrl = null;
        }
        this.shareText = activity.getString(R.string.share_text);
        LogUtils.d(this.tag, "constructor shareUrl : " + this.shareUrl);
    }

    /**
     * Hides children in reverse order with a delay of (count - i - 1) * 30 ms, so with five
     * children the last one starts at 0 ms and the first at 120 ms. The close view is skipped.
     */
    final void animateChildrenOut(ViewGroup container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View view = container.getChildAt(i);
            if (view.getId() != R.id.center_music_window_close) {
                view.setOnClickListener(this);
                this.handler.postDelayed(new HideChildAnimRunnable(this, view), (long) ((container.getChildCount() - i - 1) * 30));
                if (view.getId() == R.id.tv_wechat) {
                    // For tv_wechat at index 1 of five children, the dismiss fires at (5 - 1) * 30
                    // + 80 = 200 ms, after that child's hide at 90 ms. Without that child, nothing
                    // here dismisses the window.
                    this.handler.postDelayed(new DismissPopupRunnable(this), (long) ((container.getChildCount() - i) * 30 + 80));
                }
            }
        }
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_dismiss) {
            if (isShowing()) {
                animateChildrenOut(this.contentLayout);
            }
        } else if (id == R.id.tv_wechat) {
            shareTo("Wechat");
            if (isShowing()) {
                animateChildrenOut(this.contentLayout);
            }
        } else if (id == R.id.tv_wechat_moments) {
            shareTo("WechatMoments");
            if (isShowing()) {
                animateChildrenOut(this.contentLayout);
            }
        } else if (id == R.id.tv_qq) {
            if (isShowing()) {
                animateChildrenOut(this.contentLayout);
                // The QQ share waits (count - 1) * 30 ms, which matches the first child's hide
                // delay, so every hide has started before sharing. When the popup is not showing,
                // it shares immediately.
                WhistleApplication.getInstance().mainHandler.postDelayed(new ShareQQRunnable(this), (long) ((this.contentLayout.getChildCount() - 1) * 30));
            } else {
                shareTo("QQ");
            }
        }
    }

    final void shareTo(String platform) {
        WhistleUtils.shareToPlatform(this.activity, this.title, this.noticeId, this.shareText, this.shareUrl, this.shareContent, new ShareCallback(this), platform);
    }

    public final void animateChildrenIn(ViewGroup container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View view = container.getChildAt(i);
            if (view.getId() != R.id.center_music_window_close) {
                view.setOnClickListener(this);
                // 4 is View.INVISIBLE, so the child keeps its layout slot until its show runnable
                // runs, i * 50 ms later, with index 0 first.
                view.setVisibility(4);
                this.handler.postDelayed(new ShowChildAnimRunnable(this, view), (long) (i * 50));
            }
        }
    }
}
