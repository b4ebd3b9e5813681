package com.prirarix.whistle.module.mainpage.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.EaseAtMessageHelper;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.exceptions.HyphenateException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.base.TitleBarFragment;
import com.prirarix.whistle.common.cache.GlobalPrefs;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.utils.LogUtils;
import com.prirarix.whistle.common.utils.TimeFormatter;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;
import com.prirarix.whistle.common.widget.BaseListAdapter;
import com.prirarix.whistle.common.widget.CustomHeadView;
import com.prirarix.whistle.common.widget.FanrRefreshListView;
import com.prirarix.whistle.common.widget.IphoneTitleBar;
import com.prirarix.whistleui.UserGuidePopup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 会话列表页
 */
public class ConversationListFragment extends TitleBarFragment implements EMMessageListener {

    private static final String TAG2 = ConversationListFragment.class.getSimpleName();

    protected List<EMConversation> conversations = new ArrayList<>();

    protected List<EMConversation> displayedConversations = new ArrayList<>();

    protected FanrRefreshListView conversationList;

    protected InputMethodManager inputMethodManager;

    private final int pageSize = 45;

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        titleBar.setTitle("消息");

        View contentView = inflater.inflate(R.layout.fragment_conversation_list, container, false);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        conversationList = (FanrRefreshListView) contentView.findViewById(R.id.conversation_list);

        LogUtils.log(TAG2, "set up view");
        conversations.clear();
        conversations.addAll(loadConversations());
        displayedConversations.clear();
        conversationAdapter = new ConversationAdapter(activity, displayedConversations);
        conversationList.setAdapter(conversationAdapter);

        conversationList.setOnTouchListener(new TouchHideListener(this));
        SwipeMenuCreator creator = new SwipeMenuCreator(this);
        conversationList.setMenuCreator(creator);
        conversationList.setOnMenuItemClickListener(new SwipeItemClickListener(this));
        conversationList.setOnLoadMoreListener(new LoadMoreHandler(this));
        conversationList.setOnRefreshListener(new PullRefreshListener(this));
        conversationList.setOnItemClickListener(new ConversationItemClick(this));

        return contentView;
    }

    private View titleRightView;

    @Override
    public final View getRightView() {
        if (WhistleApplication.getInstance().serviceFactory.isNewChatMode()) {
            titleRightView = IphoneTitleBar.createIconView(activity, R.drawable.btn_start_new_chat_sel, R.string.create_new_chat);
            titleRightView.setPadding(DensityUtils.dip2px(activity, 16), 0, DensityUtils.dip2px(activity, 16), 0);
            titleRightView.setOnClickListener(new ContactsStartClick(this));
        } else {
            titleRightView = IphoneTitleBar.createIconView(activity, R.drawable.icon_contacts_sel, R.string.contacts);
            titleRightView.setPadding(DensityUtils.dip2px(activity, 16), 0, DensityUtils.dip2px(activity, 16), 0);
            titleRightView.setOnClickListener(new ContactsOpenClick(this));
        }
        return titleRightView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getBoolean(
                "isConflict", false)) {
            return;
        }
        super.onActivityCreated(savedInstanceState);

        View titleChatView = LayoutInflater.from(activity).inflate(R.layout.chat_title_view_layout, null);
        TextView titleName = (TextView) titleChatView.findViewById(R.id.tv_title_name);
        titleName.setText(R.string.chat);
        voiceFlagView = (ImageView) titleChatView.findViewById(R.id.iv_voice_model_flag);
        titleBar.setCenterView(titleChatView);

        updateVoiceIcon();
        setLoadingListener(new LoadingViewListener(this));
        EMClient.getInstance().chatManager().addMessageListener(this);
        BroadcastUtils.registerReceiver2(receiver, "com.prirarix.whistle.action_emgroup_user_removed",
                "com.prirarix.whistle.action_emgroup_destroy",
                "com.prirarix.whistle.action_create_conversation", "com.prirarix.whistle.action_fetch_group_info_succeed",
                "com.prirarix.whistle.converstion_unread_changed", "com.prirarix.whistle.action_group_reject_changed", "com.prirarix.whistle.action_ease_login_succeed",
                "com.prirarix.whistle.update_user");
    }

    private BroadcastReceiver receiver = new GroupEventReceiver(this);

    public final void refreshConversations() {
        conversations.clear();
        conversations.addAll(loadConversations());
        updateDisplayedList();
        if (conversations.isEmpty()) {
            showLoading(R.string.message_send_is_null, R.drawable.icon_chatlist_empty, R.string.create_new_conversation);
        }
    }

    final void updateDisplayedList() {
        int minCount = pageSize;

        if (displayedConversations.size() > minCount) {
            minCount = displayedConversations.size();
        }
        displayedConversations.clear();
        if (conversations.size() > minCount) {
            displayedConversations.addAll(conversations.subList(0, minCount));
            conversationAdapter.notifyDataSetChanged();
            conversationList.enableLoadMore();
        } else {
            displayedConversations.addAll(conversations);
            conversationAdapter.notifyDataSetChanged();
            conversationList.setNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
        }
    }

    List<EMConversation> loadConversations() {
        Map<String, EMConversation> conversationMap = EMClient.getInstance().chatManager().getAllConversations();
        List<Pair<Long, EMConversation>> conversationList = new ArrayList<>();
        // 过滤掉messages size为0的conversation
        synchronized (conversationMap) {
            for (EMConversation conversation : conversationMap.values()) {
                if (conversation.getAllMessages().size() != 0) {
                    conversationList.add(new Pair<>(conversation.getLastMessage().getMsgTime(), conversation));
                }
            }
        }
        try {
            Collections.sort(conversationList, new PairTimeComparator(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<EMConversation> list = new ArrayList<>();
        for (Pair<Long, EMConversation> sortItem : conversationList) {
            list.add(sortItem.second);
        }
        return list;
    }

    protected final void hideSoftInput() {
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager
                .LayoutParams.SOFT_INPUT_STATE_HIDDEN
                && getActivity().getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public final void enableFlag() {
        super.enableFlag();
        LogUtils.log(TAG2, "on active");
        refreshConversations();
        if (!GlobalPrefs.getBoolean2("is_show_guide_chat", false) && !appContext.serviceFactory.isNewChatMode()) {
            UserGuidePopup.showPopup(activity, titleRightView, UserGuidePopup.chatGuideDrawable, (int) (0.5 + activity.getResources().getDimension(R.dimen.popup_guide_chat_margin_top)));
            GlobalPrefs.putBoolean("is_show_guide_chat", true);
        }
    }

    @Override
    public final void disableFlag() {
        super.disableFlag();
        if (conversationList != null) {
            conversationList.reset();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVoiceIcon();
    }

    private ImageView voiceFlagView;

    private void updateVoiceIcon() {
        voiceFlagView.setImageResource(WhistleApplication.getInstance().imSettingManager.isHeadPhoneModel() ? R.drawable.icon_head_phone : R.drawable.icon_speaker_phone);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EMClient.getInstance().chatManager().removeMessageListener(this);
        BroadcastUtils.unregisterReceiver2(receiver);
    }

    @Override
    public void onMessageReceived(List<EMMessage> list) {
        appContext.mainHandler.post(new ConversationRefreshTask(this));
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {

    }

    @Override
    public void onMessageReadAckReceived(List<EMMessage> messages) {

    }

    @Override
    public void onMessageDeliveryAckReceived(List<EMMessage> message) {

    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {

    }

    final class ConversationAdapter extends BaseListAdapter<EMConversation> {
        List<EMConversation> conversations;

        public ConversationAdapter(Context context, List<EMConversation> objects) {
            super(context, objects, R.layout.inflate_conversation_list_item);
            this.conversations = objects;
        }

        @Override
        public final void bindView(int position, View convertView, BaseListAdapter.ViewHolder holder) {
            EMConversation conversation = (EMConversation) getItem(position);
            String username = conversation.getUserName();
            holder.getView(R.id.name).setTag(conversation);
            if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
                // 群聊消息，显示群聊头像
                String groupId = conversation.getUserName();
                EMGroup emGroup = EMClient.getInstance().groupManager().getGroup(groupId);
                if (emGroup != null && emGroup.getMembers().size() > 1 || !WhistleUtils.isNetworkConnected(ConversationListFragment.this.getActivity())) {
                    holder.getTextView(R.id.name).setText(emGroup == null ? "" : emGroup.getGroupName());

                    ((CustomHeadView) holder.getView(R.id.chv_head)).setGroup(emGroup);
                } else {
                    WhistleApplication.getInstance().workerHandler.post(new GroupConversationLoader(this, groupId, holder, conversation));
                }

                //是否开启免扰
                if (WhistleApplication.getInstance().imSettingManager.isGroupRejected(username)) {
                    Drawable drawable = ConversationListFragment.this.activity.getResources().getDrawable(R.drawable.icon_silence);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.getTextView(R.id.name).setCompoundDrawables(null, null, drawable, null);
                } else {
                    holder.getTextView(R.id.name).setCompoundDrawables(null, null, null, null);
                }

                //设置是否有人@我标志
                if (EaseAtMessageHelper.get().hasAtMeMsg(username)) {
                    holder.getView(R.id.mentioned).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.mentioned).setVisibility(View.GONE);
                }

            } else {
                // 单聊消息(显示用户头像)
                UserBean userBean = WhistleApplication.getInstance().noticeManager.getCachedUser(username);
                // 本地没有用户信息时，从最后一条收到的消息的附带信息中获取
                if (userBean == null) {
                    EMMessage lastMsg = conversation.getLastMessage();
                    if (lastMsg != null && lastMsg.direct() == EMMessage.Direct.RECEIVE) {
                        String userInfoJson = null;
                        try {
                            userInfoJson = lastMsg.getStringAttribute("user_info");
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                        }
                        if (userInfoJson == null) {
                            try {
                                userInfoJson = lastMsg.getJSONObjectAttribute("user_info").toString();
                            } catch (HyphenateException e) {
                                e.printStackTrace();
                            }
                        }
                        if (userInfoJson != null) {
                            try {
                                userBean = WhistleUtils.gson.fromJson(userInfoJson, UserBean.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                            if (userBean != null && username.split("_")[0].equals(userBean.getUser_id())) {
                                WhistleApplication.getInstance().noticeManager.cacheUser(userBean.getUser_id(), userBean);
                            }
                        }
                    }

                    // 仍没有用户信息时向服务器请求
                    if (userBean == null) {
                        WhistleApi.getInstance().loadUserInfo(username);
                    }
                    bindUserInfo(username, userBean, holder);
                } else {
                    bindUserInfo(username, userBean, holder);
                }
                holder.getTextView(R.id.name).setCompoundDrawables(null, null, null, null);
                holder.getView(R.id.mentioned).setVisibility(View.GONE);
            }
            int unreadCount = conversation.getUnreadMsgCount();
            if (unreadCount > 0) {
                // show unread message count
                holder.getTextView(R.id.unread_msg_number).setText(unreadCount > 99 ? "99+" : String.valueOf(unreadCount));
                if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
                    if (WhistleApplication.getInstance().imSettingManager.isGroupRejected(username)) {
                        holder.getView(R.id.unread_tip).setVisibility(View.VISIBLE);
                        holder.getTextView(R.id.unread_msg_number).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.unread_tip).setVisibility(View.GONE);
                        holder.getTextView(R.id.unread_msg_number).setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.getView(R.id.unread_tip).setVisibility(View.GONE);
                    holder.getTextView(R.id.unread_msg_number).setVisibility(View.VISIBLE);
                }
            } else {
                holder.getTextView(R.id.unread_msg_number).setVisibility(View.INVISIBLE);
                holder.getView(R.id.unread_tip).setVisibility(View.GONE);
            }
            if (conversation.getAllMsgCount() != 0) {
                // show the content of latest message
                EMMessage lastMessage = conversation.getLastMessage();
                Spannable content;
                if (conversation.getType() == EMConversation.EMConversationType.GroupChat && lastMessage
                        .direct() != EMMessage.Direct.SEND) {
                    String from = lastMessage.getFrom();
                    UserBean user = WhistleApplication.getInstance().noticeManager.getCachedUser(from);
                    String name = "";
                    if (user != null) {
                        name = user.getName() + ":";
                    }
                    content = EaseSmileUtils.getSmiledText(ConversationListFragment.this.getActivity(), name + EaseCommonUtils
                            .getMessageDigest(lastMessage, ConversationListFragment.this.getActivity()));
                } else {
                    content = EaseSmileUtils.getSmiledText(ConversationListFragment.this.getActivity(), EaseCommonUtils
                            .getMessageDigest(lastMessage, ConversationListFragment.this.getActivity()));

                }

                holder.getTextView(R.id.message).setText(content, TextView.BufferType.SPANNABLE);
                holder.getTextView(R.id.time).setText(TimeFormatter.formatRelativeTime(TimeFormatter.splitTimeParts(lastMessage.getMsgTime())));
                if (lastMessage.direct() == EMMessage.Direct.SEND && lastMessage.status() == EMMessage.Status.FAIL) {
                    holder.getView(R.id.msg_state).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.msg_state).setVisibility(View.GONE);
                }
            }
        }

        private void bindUserInfo(String username, UserBean userBean, BaseListAdapter.ViewHolder holder) {
            if (userBean == null) {
                // 无用户信息时显示默认头像和用户名
                ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.ease_default_avatar)), ((CustomHeadView) holder.getView(R.id.chv_head)).headImage, ImageLoaderUtils.appDefHeadExifOptions);
                ((CustomHeadView) holder.getView(R.id.chv_head)).nameText.setVisibility(View.GONE);
                holder.getTextView(R.id.name).setText(username);
            } else {
                ((CustomHeadView) holder.getView(R.id.chv_head)).nameText.setVisibility(View.VISIBLE);
                ((CustomHeadView) holder.getView(R.id.chv_head)).setUser(userBean);
                holder.getTextView(R.id.name).setText(userBean.getName());
            }
        }
    }

    ConversationAdapter conversationAdapter;
}
