/*
 * Shows a user group's detail screen: a title with the member count, a name row that opens
 * ChatGroupNameActivity, a do-not-disturb switch stored through IMSettingManager, a member grid,
 * and a button that opens the chat. onCreate takes the group from the local cache, wires the grid
 * adapter to the shared gridData list and calls fetchMembers, which starts GroupFetchTask2 once
 * the network check passes. requestMembersInfo sends member ids to getImUserInfo with a
 * GroupUsersResponseHandler. refreshGridData turns members into grid rows. Both methods read
 * group, so they rely on onCreate having set it.
 */
package com.prirarix.whistle.module.chat.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.entity.OrgUserBean;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.manager.IMSettingManager;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.utils.LogUtils;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;
import com.prirarix.whistle.common.widget.AnanSettingSwitch;
import com.prirarix.whistle.common.widget.CustomToast;
import com.prirarix.whistle.common.widget.WholeHeightGridView;
import com.prirarix.whistle.common.widget.AppListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserGroupDetailActivity extends SwipeBackActivity implements View.OnClickListener{

	static final String TAG = UserGroupDetailActivity.class.getSimpleName();

	private AnanSettingSwitch notDisturbSwitch;
	IMSettingManager imSettingManager;

	EMGroup group;
	List<OrgUserBean> members;
	AppListAdapter memberGridAdapter;

	/**
	 * The single item layout; dataKeys and viewIds pair by index: name goes to the name text, head
	 * to the head image, onclick to the row container.
	 */
	private int[] itemLayout = new int[]{
			R.layout.item_gridview_custom_org_detail
	};
	String[] dataKeys = new String[]{"name", "head", "onclick"};
	private int[] viewIds = new int[]{
			R.id.tv_item_gv_name, R.id.iv_item_gv_head, R.id.rl_item
	};

	/**
	 * The same list object is handed to memberGridAdapter, so refreshGridData edits it in place
	 * and then notifies the adapter.
	 */
	List<Map<String,Object>> gridData = new ArrayList<>();

	private BroadcastReceiver receiver = new UserGroupRemovedReceiver(this);
	TextView footerAllMemberText;

	void requestMembersInfo() {
		int index = 0;
		List<String> memberIds = group.getMembers();
		LogUtils.debug(UserGroupDetailActivity.TAG, "user group get members size --->  " + memberIds.size());
		String jid = application.getCurrentUser().getJid();
		// Membership is checked with the lowercased jid; an empty jid or a missing id goes to the
		// else branch and closes the screen.
		if (!TextUtils.isEmpty(jid) && memberIds.contains(jid.toLowerCase())) {
			// 成员超过20人时只取前19人
			if (memberIds.size() > 20) {
				memberIds = new ArrayList<>();
				for (; index < 19; index++) {
					memberIds.add(group.getMembers().get(index));
				}
			}
			Map<String, Object> params = new HashMap<>();
			// The request body is JSON of the form {"user": [ids]}.
			params.put("user", memberIds);
			String json = WhistleUtils.gson.toJson(params);
			WhistleApi.getInstance().getImUserInfo(json, new GroupUsersResponseHandler(this));
		} else {
			// Result code 13 replaces the RESULT_OK set in onCreate and tells the caller the user
			// is no longer in the group; the toast says so.
			setResult(13);
			CustomToast.createWithText("您已不在本群组...", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	/**
	 * Each row stores the member bean under the head key for GroupHeadBinder to draw. The extra
	 * "more" row stores a drawable resource id there instead, so head values can be either type.
	 * That row is added only when the affiliation count is over 20.
	 */
	void refreshGridData() {
		gridData.clear();
		for (OrgUserBean bean : members) {
			Map<String, Object> item = new HashMap<>();
			item.put(dataKeys[0], bean.getName());
			item.put(dataKeys[1], bean);
			item.put(dataKeys[2], new MemberInfoClickListener(this, bean));
			gridData.add(item);
		}
		if (group.getAffiliationsCount() > 20) {
			Map<String, Object> item = new HashMap<>();
			item.put(dataKeys[0], "查看更多");
			item.put(dataKeys[1], R.drawable.icon_user_group_more);
			item.put(dataKeys[2], moreClickListener);
			gridData.add(item);
		}
		memberGridAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_user_group_detail);
		BroadcastUtils.registerReceiver2(receiver, "com.prirarix.whistle.action_emgroup_user_removed", "com.prirarix.whistle.action_emgroup_destroy");
		// RESULT_OK is the default result, kept unless requestMembersInfo finds the user has left.
		setResult(Activity.RESULT_OK);
		String groupId = getIntent().getStringExtra("groupId");
		group = EMClient.getInstance().groupManager().getGroup(groupId);
		if (group == null) {
			CustomToast.createWithResource(this, R.string.network_data_get_failed, Toast.LENGTH_SHORT).show();
			finish();
		}
		else {
			if (group != null && group.getMembers() != null) {
				// For example, 5 members fill the group_chat_with_count string with "5".
				setIphoneTitle(getString(R.string.group_chat_with_count,
						"" + group.getMembers().size()));
			} else {
				setIphoneTitle(R.string.user_group);
			}
			((TextView) findViewById(R.id.tv_chat_group_name)).setText(group.getGroupName());
			findViewById(R.id.ll_chat_group_name).setOnClickListener(this);
			WholeHeightGridView memberGridView = (WholeHeightGridView) findViewById(R.id.act_user_group_detail_gv);
			((TextView) findViewById(R.id.setting_item_tv)).setText("消息免打扰");
			footerAllMemberText = (TextView) findViewById(R.id.footer_user_group_detail_tv_all);
			findViewById(R.id.footer_user_group_detail_ll_all_member).setOnClickListener(moreClickListener);
			notDisturbSwitch = (AnanSettingSwitch) findViewById(R.id.setting_item_switch);
			imSettingManager = WhistleApplication.getInstance().imSettingManager;
			// The stored state is set before RejectGroupCheckListener is attached, so this initial
			// value is not handed to that listener.
			notDisturbSwitch.setChecked(imSettingManager.isGroupRejected(group.getGroupId()));
            notDisturbSwitch.onCheckedChangeListener = new RejectGroupCheckListener(this);
			findViewById(R.id.act_user_group_detail_btn_chat).setOnClickListener(this);

			// Keyed by layout id, these maps tell AppListAdapter which data keys bind to which
			// view ids for that layout.
			Map<Integer, String[]> itemLayoutKeyMap = new HashMap<>();
			itemLayoutKeyMap.put(itemLayout[0], dataKeys);
			Map<Integer, int[]> itemLayoutIdMap = new HashMap<>();
			itemLayoutIdMap.put(itemLayout[0], viewIds);
			memberGridAdapter = new AppListAdapter(this, gridData, itemLayout, itemLayoutKeyMap, itemLayoutIdMap,
					ImageLoaderUtils.appDefHeadOptions);
			memberGridAdapter.viewBinder = new GroupHeadBinder(this);
			memberGridView.setAdapter(memberGridAdapter);
			// Called only after the adapter is set, because fetched members end up in gridData
			// through this adapter.
			fetchMembers();
			setLoadingViewListener(new UserGroupLoadingListener(this));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.act_user_group_detail_btn_chat:
				WhistleUtils.openChat(this, group.getGroupId());
				break;
			case R.id.ll_chat_group_name:
				Intent groupNameIntent = new Intent(this, ChatGroupNameActivity.class);
				groupNameIntent.putExtra("groupId", group.getGroupId());
				startActivity(groupNameIntent);
				break;
		}
	}

	/**
	 * A field initializer runs before onCreate, so the footer and the "more" grid cell can share
	 * this listener.
	 */
	View.OnClickListener moreClickListener = new OpenMemberListClickListener(this);

	final void fetchMembers() {
		// The fetch task starts only when checkNetworkQuietly, given the loading view, returns
		// true.
		if (WhistleUtils.checkNetworkQuietly(this, getAnanLoadingView())) {
			new GroupFetchTask2(this).execute();
		}
	}

	@Override
	protected View createLeftView() {
		return generateDefaultLeftView();
	}

	@Override
	protected void onDestroy() {
		BroadcastUtils.unregisterReceiver2(receiver);
		super.onDestroy();
	}
	
}
