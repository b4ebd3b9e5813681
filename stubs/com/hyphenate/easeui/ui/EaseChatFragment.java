// Stand-in for EaseUI's EaseChatFragment: the chat screen of one conversation (arguments "chatType" 1 single /
// 2 group, "userId" the user or group id, "chat_draft" text to start with): a title, the message list and the input
// menu. Text and pictures are sent through the chat manager; the list follows the conversation.
package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.AtInfo;
import com.hyphenate.easeui.model.EaseAtMessageHelper;
import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.List;

public class EaseChatFragment extends Fragment {
    protected int chatType;
    public String toChatUsername;
    protected Activity holderAct;
    protected EMConversation conversation;
    protected TextView titleBar;
    public EaseChatMessageList messageList;
    public EaseChatInputMenu inputMenu;
    private EaseChatFragmentHelper chatFragmentHelper;
    private boolean titleBarHidden;

    public interface EaseChatFragmentHelper {
        void onSetMessageAttributes(EMMessage message);

        void onEnterToChatDetails();

        void onAvatarClick(String username);

        void onAvatarLongClick(String username);

        // true when the click was handled
        boolean onMessageBubbleClick(EMMessage message);

        boolean onExtendMenuItemClick(int itemId, View view);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                // Messages of other conversations are passed over, whereas EaseUI's fragment has
                // its notifier vibrate and play a tone for them.
                if (message.getUserName().equals(toChatUsername)) {
                    holderAct.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            conversation.markAllMessagesAsRead();
                            messageList.refreshSelectLast();
                        }
                    });
                    return;
                }
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        // Read and delivery acks and message changes leave the list as it is; EaseUI's fragment
        // refreshes the list on each.
        @Override
        public void onMessageReadAckReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDeliveryAckReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    public Context getContext() {
        return getActivity();
    }

    public void setChatFragmentListener(EaseChatFragmentHelper chatFragmentHelper) {
        this.chatFragmentHelper = chatFragmentHelper;
    }

    public void hideTitleBar() {
        titleBarHidden = true;
        if (titleBar != null) {
            titleBar.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        chatType = getArguments().getInt(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE);
        toChatUsername = getArguments().getString(EaseConstant.EXTRA_USER_ID);
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // The screen is built in code with a plain text view showing the id, whereas EaseUI's
        // fragment inflates its layout with an EaseTitleBar.
        titleBar = new TextView(context);
        titleBar.setText(toChatUsername);
        titleBar.setVisibility(titleBarHidden ? View.GONE : View.VISIBLE);
        root.addView(titleBar);
        messageList = new EaseChatMessageList(context);
        root.addView(messageList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        inputMenu = new EaseChatInputMenu(context);
        root.addView(inputMenu);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        holderAct = getActivity();
        initView();
        setUpView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    protected void initView() {
        String draft = getArguments().getString("chat_draft");
        if (draft != null) {
            inputMenu.getPrimaryMenu().getEditText().setText(draft);
        }
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onEnterToChatDetails();
                }
            }
        });
        inputMenu.setChatInputMenuListener(new EaseChatInputMenu.ChatInputMenuListener() {
            @Override
            public void onSendMessage(String content) {
                sendTextMessage(content);
            }

            @Override
            public void onExtendMenuItemClick(int itemId, View view) {
                if (chatFragmentHelper != null) {
                    // The helper's answer is ignored and no built-in item is handled; EaseUI's
                    // fragment opens the camera, album or location itself when the helper returns
                    // false.
                    chatFragmentHelper.onExtendMenuItemClick(itemId, view);
                }
            }
        });
    }

    protected void setUpView() {
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                chatType == EaseConstant.CHATTYPE_GROUP ? EMConversation.EMConversationType.GroupChat
                        : EMConversation.EMConversationType.Chat, true);
        conversation.markAllMessagesAsRead();
        onMessageListInit();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    protected void onMessageListInit() {
        // The helper is used without a null check, unlike in EaseUI's fragment, so
        // setChatFragmentListener has to be called before the activity is created.
        messageList.init(this, toChatUsername, chatFragmentHelper.onSetCustomChatRowProvider(),
                new EaseChatMessageList.MessageListItemClickListener() {
                    @Override
                    public void onResendClick(EMMessage message) {
                        showResendDialog(message);
                    }

                    @Override
                    public boolean onBubbleClick(EMMessage message) {
                        return chatFragmentHelper.onMessageBubbleClick(message);
                    }

                    @Override
                    public void onUserAvatarClick(String username) {
                        chatFragmentHelper.onAvatarClick(username);
                    }

                    @Override
                    public void onUserAvatarLongClick(String username) {
                        chatFragmentHelper.onAvatarLongClick(username);
                    }
                });
    }

    // asks before sending a failed message again; here it is sent at once
    protected void showResendDialog(EMMessage message) {
        resendMessage(message);
    }

    protected void sendTextMessage(String content) {
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        if (chatType == EaseConstant.CHATTYPE_GROUP) {
            EaseAtMessageHelper.get().setAtList(message, content);
            EaseAtMessageHelper.get().cleanToAtUserList();
        }
        sendMessage(message);
    }

    public void sendImageMessage(String imagePath) {
        sendMessage(EMMessage.createImageSendMessage(imagePath, toChatUsername));
    }

    protected void sendMessage(EMMessage message) {
        // Only the group type is set; EaseUI's fragment also marks chat-room messages.
        if (chatType == EaseConstant.CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        if (chatFragmentHelper != null) {
            chatFragmentHelper.onSetMessageAttributes(message);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        messageList.refreshSelectLast();
    }

    public void resendMessage(EMMessage message) {
        EMClient.getInstance().chatManager().sendMessage(message);
        messageList.refresh();
    }

    public void inputAtUsername(String username) {
        inputAtUsername(username, true);
    }

    // puts "@nick" and the mention mark at the cursor; without autoAddAtSymbol the "@" is already typed
    public void inputAtUsername(String username, boolean autoAddAtSymbol) {
        if (chatType != EaseConstant.CHATTYPE_GROUP || username == null
                || username.equalsIgnoreCase(EMClient.getInstance().getCurrentUser())) {
            return;
        }
        EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
        EaseUser user = provider == null ? null : provider.getUser(username);
        AtInfo atInfo = new AtInfo(username, user == null ? username : user.getNick());
        EaseAtMessageHelper.get().addAtUser(atInfo);
        String mention = autoAddAtSymbol ? atInfo.mention() : atInfo.mention().substring(1);
        EditText editText = inputMenu.getPrimaryMenu().getEditText();
        editText.getText().insert(Math.max(0, editText.getSelectionStart()), mention);
    }

    // the app's fragment plays voice messages
    public void playVoice(List<EMMessage> messages) {
    }

    public void stopPlayVoice() {
    }
}
