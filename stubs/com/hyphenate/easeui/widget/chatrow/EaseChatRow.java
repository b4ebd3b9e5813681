// Stand-in for EaseUI's EaseChatRow: one row of the chat message list. The subclass inflates its layout, which may
// hold the views timestamp, bubble, tv_userid, progress_bar and msg_status; this class shows the time (when five
// minutes passed since the previous message), the sending status, and passes clicks to the list's listener.
package com.hyphenate.easeui.widget.chatrow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.adapter.EaseMessageAdapter;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.prirarix.whistle.R;

public abstract class EaseChatRow extends LinearLayout {
    private static final long TIMESTAMP_GAP = 5 * 60 * 1000;

    public Context context;
    public Activity activity;
    protected LayoutInflater inflater;
    public EMMessage message;
    protected int position;
    public EaseMessageAdapter adapter;
    public EaseChatMessageList.MessageListItemClickListener itemClickListener;
    protected TextView timeStampView;
    public View bubbleLayout;
    protected TextView usernickView;
    protected ProgressBar progressBar;
    protected ImageView statusView;
    protected TextView percentageView;

    private final EMCallBack statusCallback = new EMCallBack() {
        @Override
        public void onSuccess() {
            updateView();
        }

        @Override
        public void onError(int code, String error) {
            updateView();
        }

        // Progress reports are dropped in this stub, unlike EaseUI's row, which writes the
        // percentage into percentageView.
        @Override
        public void onProgress(int progress, String status) {
        }
    };

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.activity = (Activity) context;
        this.message = message;
        this.position = position;
        this.adapter = (EaseMessageAdapter) adapter;
        inflater = LayoutInflater.from(context);
        onInflatView();
        timeStampView = (TextView) findViewById(R.id.timestamp);
        bubbleLayout = findViewById(R.id.bubble);
        usernickView = (TextView) findViewById(R.id.tv_userid);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        statusView = (ImageView) findViewById(R.id.msg_status);
        findUserHeadView();
        onFindViewById();
    }

    public void setUpView(EMMessage message, int position, EaseChatMessageList.MessageListItemClickListener itemClickListener) {
        dismissPopup();
        this.message = message;
        this.position = position;
        this.itemClickListener = itemClickListener;
        if (timeStampView != null) {
            EMMessage previous = position == 0 ? null : (EMMessage) adapter.getItem(position - 1);
            if (previous == null || message.getMsgTime() - previous.getMsgTime() > TIMESTAMP_GAP) {
                setupTimeStamp(timeStampView);
                timeStampView.setVisibility(VISIBLE);
            } else {
                timeStampView.setVisibility(GONE);
            }
        }
        setUserHeadVisibility(VISIBLE);
        setUpHeadAndNick();
        onSetUpView();
        if (message.direct() == EMMessage.Direct.SEND) {
            handleSendMessage();
        }
        setClickListeners();
    }

    private void setClickListeners() {
        if (bubbleLayout != null) {
            bubbleLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener == null || !itemClickListener.onBubbleClick(message)) {
                        onBubbleClick();
                    }
                }
            });
        }
        if (statusView != null) {
            statusView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onResendClick(message);
                    }
                }
            });
        }
        setMessageLongClickListener();
        setUserHeadClickListener();
        setUserHeadLongClickListener();
    }

    public void onHeadClick() {
        if (itemClickListener != null) {
            itemClickListener.onUserAvatarClick(message.direct() == EMMessage.Direct.SEND
                    ? EMClient.getInstance().getCurrentUser() : message.getFrom());
        }
    }

    protected void setMessageSendCallback() {
        message.setMessageStatusCallback(statusCallback);
    }

    protected void setMessageReceiveCallback() {
        message.setMessageStatusCallback(statusCallback);
    }

    // shows the sending status: progress while in flight, the resend mark after a failure
    protected void handleSendMessage() {
        setMessageSendCallback();
        boolean inProgress = message.status() == EMMessage.Status.INPROGRESS || message.status() == EMMessage.Status.CREATE;
        if (progressBar != null) {
            progressBar.setVisibility(inProgress ? VISIBLE : GONE);
        }
        if (percentageView != null) {
            percentageView.setVisibility(inProgress ? VISIBLE : GONE);
        }
        if (statusView != null) {
            statusView.setVisibility(message.status() == EMMessage.Status.FAIL ? VISIBLE : GONE);
        }
    }

    private void updateView() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (message.status() == EMMessage.Status.FAIL) {
                    showToast("消息发送失败");
                }
                onUpdateView();
            }
        });
    }

    protected abstract void onInflatView();

    protected abstract void onFindViewById();

    protected abstract void onSetUpView();

    protected abstract void onUpdateView();

    protected abstract void onBubbleClick();

    protected abstract void findUserHeadView();

    protected abstract void setUpHeadAndNick();

    protected abstract void setupTimeStamp(TextView timestamp);

    protected abstract void setUserHeadVisibility(int visibility);

    protected abstract void setUserHeadClickListener();

    protected abstract void setUserHeadLongClickListener();

    protected abstract void setMessageLongClickListener();

    public abstract void dismissPopup();

    protected abstract void showToast(String content);
}
