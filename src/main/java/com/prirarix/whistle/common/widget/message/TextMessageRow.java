/*
 * Row for a text message. It inflates the incoming or outgoing layout depending on the message
 * direction, finds the text view, and fills it with the message text after turning emoji codes
 * into image spans.
 */
package com.prirarix.whistle.common.widget.message;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.prirarix.whistle.R;

/**
 * 文字消息：显示带表情的文字
 */
public final class TextMessageRow extends ChatRow {
    private TextView contentView;

    public TextMessageRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected final void onInflatView() {
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE
                ? R.layout.ease_row_received_message_ws : R.layout.ease_row_sent_message_ws, this);
    }

    @Override
    protected final void onFindViewById() {
        contentView = (TextView) findViewById(R.id.tv_chatcontent);
    }

    @Override
    public final void onSetUpView() {
        // The body is cast to a text body, so this row works only for text messages. The SPANNABLE
        // buffer type keeps the emoji spans in the view.
        contentView.setText(EaseSmileUtils.getSmiledText(context, ((EMTextMessageBody) message.getBody()).getMessage()),
                TextView.BufferType.SPANNABLE);
    }

    @Override
    protected final void onUpdateView() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Tapping a text bubble does nothing.
     */
    @Override
    protected final void onBubbleClick() {
    }
}
