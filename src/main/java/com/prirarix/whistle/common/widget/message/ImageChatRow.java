/*
 * Row for image messages that shows a bubble-shaped thumbnail and opens a full-size viewer on tap.
 * onSetUpView picks the thumbnail path and calls loadThumbnail, which serves a cached bitmap or
 * starts a ThumbnailLoadTask. That task reads thumbSize and imageBody from this row, so
 * onSetUpView must have set them first. Received images whose thumbnail is still pending or
 * downloading show a placeholder and register the receive callback instead.
 */
package com.prirarix.whistle.common.widget.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.EaseImageCache;
import com.hyphenate.easeui.utils.EaseImageUtils;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.UiUtils;
import com.prirarix.whistle.module.preview.view.EaseShowBigImageActivity;

import java.io.File;

public final class ImageChatRow extends BubbleRow {

    protected ImageView imageView;
    /**
     * Package-private so ThumbnailLoadTask can read them; both are set in onSetUpView.
     */
    EMImageMessageBody imageBody;
    int thumbSize;

    public ImageChatRow(Context context, EMMessage message, int position,
                        BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected final void onInflatView() {
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                R.layout.ease_row_received_picture_ws : R.layout.ease_row_sent_picture_ws, this);
    }

    @Override
    protected final void onFindViewById() {
        percentageView = (TextView) findViewById(R.id.percentage);
        imageView = ((ImageView) findViewById(R.id.image));
    }

    /**
     * thumbSize is 120 dp in pixels, for example 240 at a density of 2.0, and is the width and
     * height each thumbnail is decoded and scaled to.
     */
    @Override
    protected final void onSetUpView() {
        // 缩略图的大小设置
        thumbSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, getResources()
                .getDisplayMetrics());
        imageBody = (EMImageMessageBody) message.getBody();
        // 接收到的消息
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            // 下载缩略图的状态为下载中，或者等待时期
            if (imageBody.thumbnailDownloadStatus() == EMFileMessageBody.EMDownloadStatus.DOWNLOADING
                    || imageBody.thumbnailDownloadStatus() == EMFileMessageBody.EMDownloadStatus.PENDING) {
                imageView.setImageResource(R.drawable.chat_img_loading);
                // 设置接收消息的回调
                setMessageReceiveCallback();
            } else {
                progressBar.setVisibility(View.GONE);
                percentageView.setVisibility(View.GONE);
                imageView.setImageResource(R.drawable.chat_img_loading);
                String thumbnailLocalPath = imageBody.thumbnailLocalPath();
                // If the SDK's thumbnail file is missing, the thumbnail path derived from the
                // local full image is tried instead.
                if (!new File(thumbnailLocalPath).exists()) {
                    thumbnailLocalPath = EaseImageUtils.getThumbnailImagePath(imageBody.getLocalUrl());
                }
                loadThumbnail(thumbnailLocalPath, imageView, imageBody.getLocalUrl(), message);
            }
        } else { // 发送出去的消息（不设回调）
            // Sent images have no download, so the thumbnail path is derived from the local file
            // and the inherited send handling runs.
            imageView.setImageResource(R.drawable.chat_img_loading);
            String localPath = imageBody.getLocalUrl();
            loadThumbnail(EaseImageUtils.getThumbnailImagePath(imageBody.getLocalUrl()), imageView, localPath,
                    message);
            handleSendMessage();
        }
    }

    /**
     * Adds nothing to the parent's update.
     */
    @Override
    protected final void onUpdateView() {
        super.onUpdateView();
    }

    /**
     * A local file is passed as a uri; otherwise the viewer gets the secret and the remote and
     * local paths so it can fetch the image.
     */
    @Override
    protected final void onBubbleClick() {
        Intent intent = new Intent(context, EaseShowBigImageActivity.class);
        intent.putExtra("isSend", message.direct() == EMMessage.Direct.SEND);
        File file = new File(imageBody.getLocalUrl());
        if (file.exists()) {
            Uri uri = Uri.fromFile(file);
            intent.putExtra("uri", uri);
        } else {
            // 消息检验密钥
            intent.putExtra("secret", imageBody.getSecret());
            // 设置远程地址
            intent.putExtra("remotepath", imageBody.getRemoteUrl());
            // 本地地址
            intent.putExtra("localUrl", imageBody.getLocalUrl());
        }
        // Opening a received one-to-one image sends a read ack while it is still unacked; a
        // failing ack is logged and the viewer still opens.
        if (message != null && message.direct() == EMMessage.Direct.RECEIVE && !message.isAcked()
                && message.getChatType() == EMMessage.ChatType.Chat) {
            try {
                EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 设置变形的对象
        intent.putExtra("location", UiUtils.getViewCenter(bubbleLayout));
        // 设置变形对象的宽高
        intent.putExtra("width", bubbleLayout.getMeasuredWidth());
        intent.putExtra("height", bubbleLayout.getMeasuredHeight());
        context.startActivity(intent);
    }

    /**
     * A cache hit shows the bitmap at once; a miss starts the async task, which caches its result
     * under this same path. The return value is true in every case.
     */
    private boolean loadThumbnail(String thumbnailImagePath, ImageView imageView, String localUrl,
                                  EMMessage message) {
        Bitmap bitmap = EaseImageCache.getInstance().get(thumbnailImagePath);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            new ThumbnailLoadTask(this, thumbnailImagePath,
                    message, localUrl, imageView).execute(); // 执行异步任务
        }
        return true;
    }

}
