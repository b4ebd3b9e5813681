// Stand-in for EaseUI's EaseMessageAdapter: the messages of one conversation as rows made by the app's row provider.
package com.hyphenate.easeui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.ArrayList;
import java.util.List;

public class EaseMessageAdapter extends BaseAdapter {
    private final EaseChatFragment fragment;
    private final String conversationId;
    private final EaseCustomChatRowProvider rowProvider;
    private List<EMMessage> messages = new ArrayList<>();
    EaseChatMessageList.MessageListItemClickListener itemClickListener;

    public EaseMessageAdapter(EaseChatFragment fragment, String conversationId, EaseCustomChatRowProvider rowProvider) {
        this.fragment = fragment;
        this.conversationId = conversationId;
        this.rowProvider = rowProvider;
    }

    public void setItemClickListener(EaseChatMessageList.MessageListItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void refresh() {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
        messages = conversation == null ? new ArrayList<EMMessage>() : conversation.getAllMessages();
        notifyDataSetChanged();
    }

    public void playVoice(List<EMMessage> voiceMessages) {
        fragment.playVoice(voiceMessages);
    }

    public void stopPlayVoice() {
        fragment.stopPlayVoice();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return position < messages.size() ? messages.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Only the provider's custom types are counted, without EaseUI's built-in row types.
        return Math.max(1, rowProvider.getCustomChatRowTypeCount());
    }

    @Override
    public int getItemViewType(int position) {
        return rowProvider.getCustomChatRowType(messages.get(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EMMessage message = messages.get(position);
        EaseChatRow row = (EaseChatRow) convertView;
        if (row == null) {
            // Every row comes from the app's provider, while EaseUI's adapter builds its own text,
            // image, voice and other rows and asks the provider only for custom types.
            row = rowProvider.getCustomChatRow(message, position, this);
        }
        row.setUpView(message, position, itemClickListener);
        return row;
    }
}
