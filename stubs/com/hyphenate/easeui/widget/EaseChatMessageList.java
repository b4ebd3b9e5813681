// Stand-in for EaseUI's EaseChatMessageList: the list of a conversation's messages in the chat screen.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.adapter.EaseMessageAdapter;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

public class EaseChatMessageList extends FrameLayout {
    private final ListView listView;
    private EaseMessageAdapter adapter;

    public interface MessageListItemClickListener {
        void onResendClick(EMMessage message);

        // true when the click was handled
        boolean onBubbleClick(EMMessage message);

        void onUserAvatarClick(String username);

        void onUserAvatarLongClick(String username);
    }

    public EaseChatMessageList(Context context) {
        super(context);
        listView = new ListView(context);
        listView.setDivider(null);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void init(EaseChatFragment fragment, String conversationId, EaseCustomChatRowProvider rowProvider,
                     MessageListItemClickListener itemClickListener) {
        adapter = new EaseMessageAdapter(fragment, conversationId, rowProvider);
        adapter.setItemClickListener(itemClickListener);
        listView.setAdapter(adapter);
        refreshSelectLast();
    }

    public void refresh() {
        if (adapter != null) {
            adapter.refresh();
        }
    }

    public void refreshSelectLast() {
        if (adapter != null) {
            adapter.refresh();
            listView.setSelection(adapter.getCount() - 1);
        }
    }

    // the message is gone from its conversation: the list follows
    public void onMessageDelete(String msgId) {
        refresh();
    }

    public EaseChatRow getChatRowById(String msgId) {
        for (int i = 0; i < listView.getChildCount(); i++) {
            if (listView.getChildAt(i) instanceof EaseChatRow) {
                EaseChatRow row = (EaseChatRow) listView.getChildAt(i);
                if (row.message != null && row.message.getMsgId().equals(msgId)) {
                    return row;
                }
            }
        }
        return null;
    }
}
