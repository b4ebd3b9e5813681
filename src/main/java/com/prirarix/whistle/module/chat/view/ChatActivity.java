/*
 * Runs a one-to-one or group chat screen. It reads the conversation id and chat type from the
 * launching intent, builds a custom title bar and places a ChatFragment, set up through a Bundle,
 * in the fragment container. initViews runs on creation and again for every new intent, so each
 * call installs a fresh fragment. Before a conversation is left or swapped, the typed text and the
 * @-mention list are written to preferences keyed by the conversation id, and they are read back
 * when that conversation opens again. One broadcast receiver stays registered from onCreate until
 * onDestroy.
 */
package com.prirarix.whistle.module.chat.view;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.model.EaseAtMessageHelper;
import com.hyphenate.easeui.widget.EaseChatPrimaryMenu;
import com.hyphenate.easeui.widget.EaseChatPrimaryMenuBase;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.cache.PreferenceCache;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.manager.IMSettingManager;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.CollectionUtils;
import com.prirarix.whistle.common.utils.LogUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;

import java.lang.reflect.Type;
import java.util.List;

public class ChatActivity extends SwipeBackActivity {

	public static final String TAG = ChatActivity.class.getSimpleName();

	/**
	 * Conversation id from the "uid" extra; it is also the suffix of the "chat_draft_" and
	 * "at_list_" preference keys.
	 */
	public String chatId;
	/**
	 * Defaults to single chat when the intent carries no "chatType".
	 */
	int chatType;

	ChatFragment chatFragment;

	private FragmentManager fragmentManager;
	private TextView titleNameView;
	private ImageView voiceModelFlag;
	private ImageView notDisturbFlag;
	private String chatName;
	private TextView rightTextView;
	private IMSettingManager imSettingManager;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_chat);
		initViews();
		// Registration comes after initViews, so chatId and the title views are already set when
		// any of these six actions arrives.
		BroadcastUtils.registerReceiver2(broadcastReceiver,
				"com.prirarix.whistle.update_user",
				"com.prirarix.whistle.chat_message_delete",
				"com.prirarix.whistle.action_fetch_group_info_succeed",
				"com.prirarix.whistle.action_emgroup_user_removed",
				"com.prirarix.whistle.action_emgroup_destroy",
				"com.prirarix.whistle.action_voice_play_model_changed");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BroadcastUtils.unregisterReceiver2(broadcastReceiver);
		// This runs while chatId still names the conversation being closed.
		markConversationRead();
		saveDraft();
	}

	/**
	 * Unread messages are cleared, and the unread-changed broadcast is sent, only if the
	 * conversation exists locally.
	 */
	private void markConversationRead(){
		EMConversation conversation = EMClient.getInstance().chatManager().getConversation(chatId);
		if (conversation != null) {
			conversation.markAllMessagesAsRead();
			BroadcastUtils.sendBroadcast2("com.prirarix.whistle.converstion_unread_changed");
		}
	}

	/**
	 * If the primary menu is not an EaseChatPrimaryMenu, an empty draft overwrites the saved one.
	 */
	private void saveDraft() {
		String inputText = "";
		EaseChatPrimaryMenuBase menuBase = chatFragment.inputMenu.getPrimaryMenu();
		if (menuBase instanceof EaseChatPrimaryMenu) {
				inputText = ((EaseChatPrimaryMenu)menuBase).getInputText();
		}
		PreferenceCache.putString("chat_draft_"+chatId, inputText);
		// With no @ mark the saved list is cleared; with a mark but an empty list, the earlier
		// saved list is kept.
		if (inputText.contains(EaseConstant.AT_MARK)) {
			List atInfoList = EaseAtMessageHelper.get().getAtInfoList(inputText);
			if (!CollectionUtils.isEmpty(atInfoList)) {
				PreferenceCache.putString("at_list_"+chatId, WhistleUtils.gson.toJson(atInfoList));
			}
		}else {
			PreferenceCache.putString("at_list_"+chatId, "");
		}
		// The mention helper is a shared singleton, so its pending list is reset to keep it from
		// carrying into the next conversation.
		EaseAtMessageHelper.get().cleanToAtUserList();
	}

	@Override
	protected View createLeftView() {
		return generateDefaultLeftView();
	}

	@Override
	protected View createRightView() {
		rightTextView = (TextView) generateTextRightView(R.string.chat_group_detail);
		rightTextView.setOnClickListener(new GroupDetailClickListener(this));
		return rightTextView;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Draft and read state are stored for the old chatId before setIntent, because initViews
		// then overwrites chatId with the new intent's "uid".
		saveDraft();
		markConversationRead();
		setIntent(intent);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (chatFragment != null) {
			chatFragment.hideTitleBar();
		}
		// Drops any pending notification for the conversation that is now on screen.
		EaseUI.getInstance().getNotifier().cancelNotification(chatId);
		if (chatType == EaseConstant.CHATTYPE_GROUP) {
			updateNotDisturbFlag(chatId);
			EaseAtMessageHelper.get().removeAtMeGroup(chatId);
		}
	}

	private void initViews() {
		imSettingManager = WhistleApplication.getInstance().imSettingManager;
		View titleView = LayoutInflater.from(this).inflate(R.layout.chat_title_view_layout, null);

		titleNameView = (TextView) titleView.findViewById(R.id.tv_title_name);
		voiceModelFlag = (ImageView) titleView.findViewById(R.id.iv_voice_model_flag);
		notDisturbFlag = (ImageView) titleView.findViewById(R.id.iv_not_disturb_flag);
		setTitleCenterView(titleView);
		updateVoiceModelIcon();
		// chatId is read only after the title views exist, so a missing id still leaves a title
		// bar in place.
		chatId = getIntent().getStringExtra("uid");

		// Every launching intent must supply "uid"; without it the activity fails here.
		if (chatId == null)
			throw new NullPointerException("you must give me a jid");

		LogUtils.debug(TAG, "input jid is " + chatId);

		// Unlike markConversationRead, this branch sends the unread-changed broadcast even when no
		// local conversation exists.
		if (getIntent().getBooleanExtra("statusbar", false)) {
			EMConversation conversation = EMClient.getInstance().chatManager().getConversation(chatId);
			if (conversation != null) {
				conversation.markAllMessagesAsRead();
			}
			BroadcastUtils.sendBroadcast2("com.prirarix.whistle.converstion_unread_changed");
		}
		chatType = getIntent().getIntExtra("chatType", EaseConstant.CHATTYPE_SINGLE);
		if (chatType == EaseConstant.CHATTYPE_SINGLE) {
			chatName = getIntent().getStringExtra("name");
			showTitle(chatName);
			if (application.noticeManager.getCachedUser(chatId) == null) {
				WhistleApi.getInstance().loadUserInfo(chatId);
			}
		} else {
			EMGroup group = EMClient.getInstance().groupManager().getGroup(chatId);
			// A fetch is queued on the worker handler when the group is not known locally or lists
			// at most one member; the title below uses whatever is cached now.
			if (group == null || group.getMembers().size() <= 1) {
				WhistleApplication.getInstance().workerHandler.post(
						new GroupFetchTask(this));
			}

			if (group != null) {
				showGroupTitle(group);
				updateNotDisturbFlag(group.getGroupId());
			}else {
				// With no cached group, the raw id serves as the title until group info is loaded.
				showTitle(chatId);
			}
			//恢复缓存的@成员列表
			String atListJson = PreferenceCache.getString("at_list_" + chatId, "");
			// An empty string means nothing was saved, or saveDraft cleared the list because the
			// text held no @ mark.
			if (!TextUtils.isEmpty(atListJson)) {
				Type type = new AtInfoListToken(this).getType();
				List atList = (List) WhistleUtils.gson.fromJson(atListJson, type);
				EaseAtMessageHelper.get().initToAtUserList(atList);
			}
		}

		// The group-detail button is shown only for group chats; rightTextView comes from
		// createRightView.
		rightTextView.setVisibility(chatType == EaseConstant.CHATTYPE_GROUP ? View.VISIBLE : View.GONE);
		String draftString = PreferenceCache.getString("chat_draft_"+chatId, "");

		// A new fragment is built on each call; its arguments carry the saved draft and the unread
		// and @-me jump data from the intent.
		chatFragment = new ChatFragment();
		Bundle chatBundle = new Bundle();
		chatBundle.putInt("chatType", chatType);
		chatBundle.putString("userId", chatId);
		chatBundle.putString("chat_draft", draftString);
		chatBundle.putInt("newMsgCount", getIntent().getIntExtra("newMsgCount", 0));
		chatBundle.putString("lastMsgId", getIntent().getStringExtra("lastMsgId"));
		chatBundle.putBoolean("hasAtMeMsg", getIntent().getBooleanExtra("hasAtMeMsg", false));
		chatBundle.putString("firstAtMeMsgId", getIntent().getStringExtra("firstAtMeMsgId"));

		chatFragment.setArguments(chatBundle);
		chatFragment.hideTitleBar();
		fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Add is used when the container is empty; otherwise replace removes the fragment from an
		// earlier initViews call.
		if (fragmentManager.findFragmentById(R.id.fragment_container) == null) {
			transaction.add(R.id.fragment_container, chatFragment).commit();
		} else {
			transaction.replace(R.id.fragment_container, chatFragment).commit();
		}

	}

	/**
	 * Shows the member count, such as 5 members, in the title string, or the generic group name
	 * when the member list is null.
	 */
	void showGroupTitle(EMGroup group) {
		if (group != null && group.getMembers() != null) {
			showTitle(getString(R.string.group_chat_with_count,
						"" + group.getMembers().size()));
		} else {
			showTitle(getString(R.string.user_group));
		}
	}

	void showTitle(String titleString){
		titleNameView.setText(titleString);
	}

	final void updateVoiceModelIcon(){
		// Shows the headphone icon when headphone mode is set, else the speaker icon.
		voiceModelFlag.setImageResource(imSettingManager.isHeadPhoneModel() ? R.drawable.icon_head_phone : R.drawable.icon_speaker_phone);
	}

	private void updateNotDisturbFlag(String groupId){
		// INVISIBLE rather than GONE keeps the icon's space, so the title does not shift when the
		// flag toggles.
		notDisturbFlag.setVisibility(imSettingManager.isGroupRejected(groupId) ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * Created at construction, so it already exists when onCreate registers it.
	 */
	private BroadcastReceiver broadcastReceiver = new ChatReceiver(this);
}
