/*
 * Row for a voice message. It shows the clip length and a speaker icon. On tap it hands the
 * adapter a playlist made of this message and the unbroken run of received voice messages right
 * after it. startVoiceAnimation and showStaticVoiceIcon switch the icon between its playing and
 * idle states.
 */
package com.prirarix.whistle.common.widget.message;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.prirarix.whistle.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音消息：显示时长；点击播放这条以及紧随其后收到的语音，播放中显示动画
 */
public final class VoiceMessageRow extends ChatRow {
    private ImageView voiceView;
    private TextView lengthView;

    public VoiceMessageRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected final void onInflatView() {
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE
                ? R.layout.ease_row_received_voice_ws : R.layout.ease_row_sent_voice_ws, this);
    }

    @Override
    protected final void onFindViewById() {
        voiceView = (ImageView) findViewById(R.id.iv_voice);
        lengthView = (TextView) findViewById(R.id.tv_length);
    }

    @Override
    public final void onSetUpView() {
        // The length is shown with a trailing double quote, so 5 becomes 5".
        lengthView.setText(((EMVoiceMessageBody) message.getBody()).getLength() + "\"");
        // Binding resets the icon, so a reused row does not keep an earlier playing animation.
        showStaticVoiceIcon();
    }

    @Override
    protected final void onUpdateView() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected final void onBubbleClick() {
        List<EMMessage> messages = new ArrayList<EMMessage>();
        messages.add(message);
        // Example: tapping position 3, when 4 and 5 are received voice messages and 6 is a text,
        // plays 3, 4 and 5. The scan stops at the first item that is not a received voice message.
        for (int i = position + 1; i < adapter.getCount(); i++) {
            EMMessage next = (EMMessage) adapter.getItem(i);
            if (next.getType() != EMMessage.Type.VOICE || next.direct() != EMMessage.Direct.RECEIVE) {
                break;
            }
            messages.add(next);
        }
        adapter.playVoice(messages);
    }

    public final void startVoiceAnimation() {
        // The playing drawable has to be an animation list, because the next line casts it to
        // AnimationDrawable.
        voiceView.setImageResource(R.drawable.chat_voice_playing);
        ((AnimationDrawable) voiceView.getDrawable()).start();
    }

    public final void showStaticVoiceIcon() {
        voiceView.setImageResource(R.drawable.chat_voice_static);
    }
}
