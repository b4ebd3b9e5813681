/*
 * Chat screen built on the EaseUI chat fragment. It adds sender and compatibility attributes to
 * outgoing messages, picks a row view for each message by type, direction and required app
 * version, and drives voice playback. ChatFragmentHelper is installed as the fragment's listener
 * in setUpView and gives the message list its ChatRowProvider. ChatRowProvider reads back the
 * "min_requirement" attribute that onSetMessageAttributes writes, so both must agree on its shape.
 * The voice player exists only after onMessageListInit, and its start, stop and failure callbacks
 * come back through the VoicePlayListener methods to update the matching row.
 */
package com.prirarix.whistle.module.chat.view;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.base.BaseActivity;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.ChatConstants;
import com.prirarix.whistle.common.utils.LogUtils;
import com.prirarix.whistle.common.utils.StatisticsUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.CustomToast;
import com.prirarix.whistle.common.widget.message.ReceivedLowVersionRow;
import com.prirarix.whistle.common.widget.message.ImageChatRow;
import com.prirarix.whistle.common.widget.message.TextMessageRow;
import com.prirarix.whistle.common.widget.message.VoiceMessageRow;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChatFragment extends EaseChatFragment implements ChatConstants.VoicePlayListener {
    /**
     * Minimum client versions written into each outgoing message, one per message type and
     * platform; each is filled from serviceFactory.getMinVersion() when the fragment is
     * constructed.
     */
    private final String textAndroidMinVersion = WhistleApplication.getInstance().serviceFactory.getMinVersion();
    private final String textIosMinVersion = WhistleApplication.getInstance().serviceFactory.getMinVersion();
    private final String imageAndroidMinVersion = WhistleApplication.getInstance().serviceFactory.getMinVersion();
    private final String imageIosMinVersion = WhistleApplication.getInstance().serviceFactory.getMinVersion();
    private final String voiceAndroidMinVersion = WhistleApplication.getInstance().serviceFactory.getMinVersion();
    private final String voiceIosMinVersion = WhistleApplication.getInstance().serviceFactory.getMinVersion();
    /**
     * Playback controller created in onMessageListInit. It tracks the current message, whether it
     * is playing and a queue of pending messages, and it reports back through this fragment's
     * VoicePlayListener methods.
     */
    private ChatConstants voicePlayer;

    /**
     * Listener the base fragment calls for outgoing messages, avatar and bubble taps, and
     * extend-menu items; setUpView installs it.
     */
    final class ChatFragmentHelper implements EaseChatFragment.EaseChatFragmentHelper {
        private Gson gson;
        final ChatFragment fragment = ChatFragment.this;
        public ChatFragmentHelper() {
            // The Gson instance filters fields through VerifyExclusionStrategy, so only the fields
            // that strategy admits reach the "user_info" attribute.
            VerifyExclusionStrategy exclusionStrategy = new VerifyExclusionStrategy(this, ChatFragment.this);
            gson = new GsonBuilder().setExclusionStrategies(exclusionStrategy).create();
        }

        /**
         * Runs for each outgoing message and attaches extension attributes: the current user's
         * profile as JSON, the app and IM SDK versions, the platform, the per-type minimum client
         * versions, and the size of an image. It then broadcasts a conversation creation when
         * needed and reports energy. A null message is ignored.
         */
        public final void onSetMessageAttributes(EMMessage emMessage) {
            if (emMessage != null) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    // The statistics event is only counted while the host activity is alive and
                    // not finishing.
                    StatisticsUtils.onCountEventWithMap(getActivity(), "013", StatisticsUtils.buildCommonParams());
                }
                String userInfoJson = gson.toJson(WhistleApplication.getInstance().getCurrentUser());
                JSONObject userInfo = new JSONObject();
                // If the serialized user cannot be parsed, the empty object created above is
                // attached instead, so "user_info" is set in either case.
                try {
                    userInfo = new JSONObject(userInfoJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                emMessage.setAttribute("user_info", userInfo);

                emMessage.setAttribute("version_name", WhistleUtils.getAppVersionName(WhistleApplication.getInstance()));
                emMessage.setAttribute("imsdk_version", "3.2.2");
                emMessage.setAttribute("sdk_type", "android");
                // Message types other than text, image and voice get an empty object here, which
                // has no "android" entry for isSupported to read.
                JSONObject jsonObject = new JSONObject();
                try {
                    if (emMessage.getType() == EMMessage.Type.TXT) {
                        jsonObject.put("android", textAndroidMinVersion);
                        jsonObject.put("ios", textIosMinVersion);
                    } else if (emMessage.getType() == EMMessage.Type.IMAGE) {
                        jsonObject.put("android", imageAndroidMinVersion);
                        jsonObject.put("ios", imageIosMinVersion);
                    } else if (emMessage.getType() == EMMessage.Type.VOICE) {
                        jsonObject.put("android", voiceAndroidMinVersion);
                        jsonObject.put("ios", voiceIosMinVersion);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                emMessage.setAttribute("min_requirement", jsonObject);
                if (emMessage.getType() == EMMessage.Type.IMAGE) {
                    String path = ((EMImageMessageBody) emMessage.getBody()).getLocalUrl();
                    if (!TextUtils.isEmpty(path)) {
                        File imageFile = new File(path);
                        if (imageFile.exists()) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // inJustDecodeBounds makes decodeFile read only the image header into
                            // outWidth and outHeight, without allocating a bitmap. An empty local
                            // path or a missing file leaves the size attributes off.
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(path, options);
                            emMessage.setAttribute("image_width", options.outWidth);
                            emMessage.setAttribute("image_height", options.outHeight);
                        }
                    }
                }
                // Group messages are keyed by their recipient, the group id; other chats use the
                // sender field.
                String conversationId = null;
                if (emMessage.getChatType() == EMMessage.ChatType.GroupChat) {
                    conversationId = emMessage.getTo();
                } else {
                    conversationId = emMessage.getFrom();
                }
                EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
                // A missing or empty conversation means this is its first message, so listeners
                // are told to create the conversation entry.
                if (conversation == null || conversation.getAllMessages().isEmpty()) {
                    BroadcastUtils.sendBroadcast2("com.prirarix.whistle.action_create_conversation");
                }
                // Each message handled here adds 2 energy through the API.
                WhistleApi.getInstance().addEnergy(2);
            }
        }

        public final void onEnterToChatDetails() {

        }

        /**
         * Opens a profile card for the tapped user, using the cached user when there is one;
         * otherwise it builds a minimal bean from the username.
         */
        public final void onAvatarClick(String username) {
            UserBean user = WhistleApplication.getInstance().noticeManager.getCachedUser(username);
            if (user == null) {
                user = new UserBean();
                // The user id is the part before the first underscore, so "1024_abc" gives "1024";
                // a name without an underscore is used whole.
                user.setUser_id(username.split("_")[0]);
                user.setJid(username);
            }
            WhistleUtils.showPersonalCard(getActivity(), user);
        }


        /**
         * Long-pressing an avatar inserts an @-mention of that user into the input.
         */
        public final void onAvatarLongClick(String username) {
            inputAtUsername(username);
        }


        /**
         * Returning false leaves bubble taps to the base fragment's default handling.
         */
        public final boolean onMessageBubbleClick(EMMessage message) {
            return false;
        }


        public final void onMessageBubbleLongClick(EMMessage message) {

        }


        /**
         * Item 1 opens the camera and item 2 the image picker. Any other id returns false so the
         * base fragment handles it.
         */
        public final boolean onExtendMenuItemClick(int itemId, View view) {
            switch (itemId) {
                case 1:
                    WhistleApplication.getInstance().activityListener.takePhoto((BaseActivity) getActivity(), new ImageSendCallback(this));
                    return true;
                case 2:
                    int[] items = {R.string.send, R.string.send_count};
                    // The picker gets the send and send-count labels, and ImageListCallback
                    // receives the selected images.
                    WhistleApplication.getInstance().activityListener.startSelectWithOptions(getActivity(), 10, false, items, new ImageListCallback(this));
                    return true;
            }
            return false;
        }

        public final EaseCustomChatRowProvider onSetCustomChatRowProvider() {
            return new ChatRowProvider();
        }

    }


    /**
     * Maps each message to one of seven row view types and builds the matching row. Messages whose
     * "min_requirement" says this app is too old become ReceivedLowVersionRow.
     */
    final class ChatRowProvider implements EaseCustomChatRowProvider {
        /**
         * Must cover every value getCustomChatRowType returns, which is 0 through 6.
         */
        public final int getCustomChatRowTypeCount() {
            return 7;
        }

        /**
         * Type 0 is the low-version or unknown row; text is 1 when sent and 2 when received, image
         * is 3 and 4, and voice is 5 and 6. An exception from isSupported, such as a missing or
         * malformed attribute, is only printed, and the message is then classified by type as if
         * supported.
         */
        public final int getCustomChatRowType(EMMessage message) {
            try {
                if (!isSupported(message)) {
                    return 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (message.getType() == EMMessage.Type.TXT) {
                return message.direct() == EMMessage.Direct.SEND ? 1 : 2;
            } else if (message.getType() == EMMessage.Type.IMAGE) {
                return message.direct() == EMMessage.Direct.SEND ? 3 : 4;
            } else if (message.getType() == EMMessage.Type.VOICE) {
                return message.direct() == EMMessage.Direct.SEND ? 5 : 6;
            }
            return 0;
        }

        /**
         * Follows the same decisions as getCustomChatRowType, so the row class lines up with the
         * view type it reported. Any other message type falls back to ReceivedLowVersionRow.
         */
        public final EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
            try {
                if (!isSupported(message)) {
                    return new ReceivedLowVersionRow(getActivity(), message, position, adapter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (message.getType() == EMMessage.Type.TXT) {
                return new TextMessageRow(getActivity(), message, position, adapter);
            } else if (message.getType() == EMMessage.Type.IMAGE) {
                return new ImageChatRow(getActivity(), message, position, adapter);
            } else if (message.getType() == EMMessage.Type.VOICE) {
                return new VoiceMessageRow(getActivity(), message, position, adapter);
            }
            return new ReceivedLowVersionRow(getActivity(), message, position, adapter);
        }

        /**
         * Compares this app's version name with the "android" entry of "min_requirement" by the
         * first two dot-separated numbers only. For example, app "3.5.1" against "3.4" ties on 3
         * and then has 5 >= 4, so it is true; app "2.9" against "3.0" is false at the first
         * number. A missing segment or a non-numeric part throws to the caller.
         */
        private boolean isSupported(EMMessage message) throws Exception {
            String versionSelf = WhistleUtils.getAppVersionName(WhistleApplication.getInstance());
            String minRequirementStr = message.getStringAttribute("min_requirement");
            // The attribute may arrive as a string or as a JSON object; the object is turned into
            // text so both forms are parsed the same way.
            if (minRequirementStr == null) {
                minRequirementStr = message.getJSONObjectAttribute("min_requirement").toString();
            }
            JSONObject minRequirementObj = new JSONObject(minRequirementStr);
            String androidVersion = minRequirementObj.getString("android");
            // The dot is escaped because split takes a regular expression.
            String[] versionSelfSegment = versionSelf.split("\\.");
            String[] androidVersionSegment = androidVersion.split("\\.");
            int selfMainVersion = Integer.parseInt(versionSelfSegment[0]);
            int androidMainVersion = Integer.parseInt(androidVersionSegment[0]);
            if (selfMainVersion > androidMainVersion) {
                return true;
            } else if (selfMainVersion < androidMainVersion) {
                return false;
            } else {
                // Only reached when the major numbers match; a version with no second segment
                // throws here.
                int selfSecondaryVersion = Integer.parseInt(versionSelfSegment[1]);
                int androidSecondaryVersion = Integer.parseInt(androidVersionSegment[1]);

                return selfSecondaryVersion >= androidSecondaryVersion;
            }
        }
    }

    @Override
    protected final void initView() {
        super.initView();
    }

    /**
     * Stops voice playback when the screen leaves the foreground.
     */
    @Override
    public final void onPause() {
        super.onPause();
        stopPlayVoice();
    }


    /**
     * The player is created after the base list is initialised, because its callbacks look rows up
     * in messageList.
     */
    protected final void onMessageListInit() {
        super.onMessageListInit();
        voicePlayer = new ChatConstants(this, holderAct);
    }

    /**
     * Plays the first message in the list and queues the rest as the player's pending messages,
     * replacing any earlier queue. The caller's list is changed, since its first element is
     * removed. Nothing happens before the player exists or for a null or empty list.
     */
    public final void playVoice(List<EMMessage> messages) {
        if (voicePlayer != null) {
            ChatConstants player = voicePlayer;
            if (messages != null && messages.size() != 0) {
                // tapping the message that is already playing only stops it
                boolean isSameMessage = player.currentMessage != null && player.isPlaying
                        && messages.get(0).getMsgId().equals(player.currentMessage.getMsgId());
                // Whatever is playing is stopped first. Playback restarts only if the player then
                // reports not playing and the tap was on a different message.
                player.stop();
                if (!player.isPlaying && !isSameMessage) {
                    EMMessage message = messages.get(0);
                    messages.remove(0);
                    player.pendingMessages.clear();
                    player.pendingMessages.addAll(messages);
                    LogUtils.debug(ChatConstants.TAG, "playVoice msgId ---> " + message.getMsgId());
                    player.play(message);
                }
            }
        }
    }


    public final void stopPlayVoice() {
        if (voicePlayer != null) {
            voicePlayer.stop();
        }
    }

    protected final void setUpView() {
        setChatFragmentListener(new ChatFragmentHelper());
        // The base setUpView is posted to the main handler, so it runs after this method returns,
        // with the listener already set.
        WhistleApplication.getInstance().mainHandler.post(new Runnable() {
            public void run() {
                ChatFragment.super.setUpView();
            }

        });
        // Chat type 2 is the value ChatReceiver also treats as a group chat. Only then are the
        // @-mention text watcher and the delete-key listener added to the input.
        if (chatType == 2) {
            LogUtils.debug("ChatFragment", "add text changed listener");
            EditText editText = inputMenu.getPrimaryMenu().getEditText();
            editText.addTextChangedListener(new ChatAtTextWatcher(ChatFragment.this));
            editText.setOnKeyListener(new AtKeyDeleteListener(ChatFragment.this, editText));
        }
    }

    /**
     * Result code -1 is RESULT_OK. For request 15, the returned "userJid" is inserted as a mention
     * and the keyboard is shown 200 ms later; all other results go to the base fragment.
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == -1 && requestCode == 15) {
            String username = data.getStringExtra("userJid");
            inputAtUsername(username, false);
            WhistleApplication.getInstance().mainHandler.postDelayed(new ShowKeyboardTask(this), 200L);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected final void showToast(String text) {
        getContext();
        CustomToast.createWithText(text, Toast.LENGTH_SHORT).show();
    }

    protected final void showToast(int resId) {
        CustomToast.createWithResource(getContext(), resId,
                Toast.LENGTH_SHORT).show();
    }

    /**
     * getChatRowById may return null, and rows of other types are skipped, so only a
     * VoiceMessageRow is animated.
     */
    @Override
    public final void onVoicePlayStart(String msgId) {
        EaseChatRow row = messageList.getChatRowById(msgId);
        if (row != null && row instanceof VoiceMessageRow)
            ((VoiceMessageRow) row).startVoiceAnimation();
        LogUtils.debug(ChatConstants.TAG, "onStart msgId ---> " + msgId);
    }


    /**
     * Stop and failure both return the row to its static voice icon.
     */
    @Override
    public final void onVoicePlayStop(String msgId) {
        EaseChatRow row = messageList.getChatRowById(msgId);
        if (row != null && row instanceof VoiceMessageRow)
            ((VoiceMessageRow) row).showStaticVoiceIcon();
        LogUtils.debug(ChatConstants.TAG, "onStop msgId ---> " + msgId);
    }


    @Override
    public final void onVoicePlayFailed(String msgId) {
        EaseChatRow row = messageList.getChatRowById(msgId);
        if (row != null && row instanceof VoiceMessageRow)
            ((VoiceMessageRow) row).showStaticVoiceIcon();
        LogUtils.debug(ChatConstants.TAG, "onFailed msgId ---> " + msgId);
    }

    /**
     * Asks for confirmation before resending; ResendClickListener acts on confirm, and cancel has
     * no handler.
     */
    protected final void showResendDialog(EMMessage message) {
        WhistleUtils.showCenterDialogRes(getContext(), R.string.resend, R.string.confirm_resend, R.string.ok, R.string.cancel, true,
                new ResendClickListener(this, message), null);
    }


}
