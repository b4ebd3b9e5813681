/*
 * Shows a group's members in a sectioned, letter-indexed list with a side bar, plus a separate
 * search list, for picking a user to mention. Loading starts in onCreate with a server request for
 * the group, whose result goes to GroupMembersCallback. fetchUserInfo sends user ids as a JSON
 * body to the user-info API. Both lists use one row layout, one set of data keys and one set of
 * view ids, and buildUserItem turns each member into a row map. Back first leaves search mode and
 * closes the screen only when not searching.
 */
package com.prirarix.whistle.module.chat.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.IphoneTitleBarActivity;
import com.prirarix.whistle.common.entity.OrgUserBean;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.utils.UiUtils;
import com.prirarix.whistle.common.widget.AnanLoadingView;
import com.prirarix.whistle.common.widget.BladeView;
import com.prirarix.whistle.common.widget.PinnedHeaderListView;
import com.prirarix.whistle.common.widget.SearchEditText;
import com.prirarix.whistle.common.widget.SectionedListAdapter;
import com.prirarix.whistle.common.widget.AppListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PickAtUserActivity extends IphoneTitleBarActivity {

	private String groupId;
	View searchPanel;
	private SearchEditText searchEditText;
	/**
	 * Read by onBackPressed to decide between leaving search mode and finishing.
	 */
	boolean searching;

	/**
	 * memberNames and sectionPositions are passed to the sectioned adapter as the same list
	 * objects, so filling them changes what that adapter reads.
	 */
	List<String> memberNames = new ArrayList<>();
	Map<String, List<String>> memberNameIndex = new HashMap<>();
	List<Integer> sectionPositions = new ArrayList<>();
	Map<String, Integer> letterPositions = new HashMap<>();
	List<Map<String, Object>> adapterData = new ArrayList<>();
	List<OrgUserBean> members = new ArrayList<>();
	List<OrgUserBean> searchResults = new ArrayList<>();
	List<Map<String, Object>> searchData = new ArrayList<>();
	View listPanel;
	ListView searchResultList;
	PinnedHeaderListView memberList;
	AppListAdapter searchAdapter;
	SectionedListAdapter memberAdapter;
	private BladeView sideBar;

	// 构建成员列表项数据，keyword 不为空时高亮匹配的名字
	Map<String, Object> buildUserItem(OrgUserBean bean, String keyword) {
		Map<String, Object> item = new HashMap<>();
		// Each dataKeys[i] is bound to viewIds[i]; the teacher flag goes to the same name view as
		// the name text.
		item.put(dataKeys[0], bean);
		// A null keyword gives the plain name; any other keyword gives a highlighted name.
		if (keyword == null) {
			item.put(dataKeys[1], bean.getName());
		} else {
			item.put(dataKeys[1], UiUtils.highlightText(this, bean.getName(), keyword));
		}
		String orgName = bean.getOrg_name();
		String identity = WhistleUtils.getUserLabels(bean);
		if (!TextUtils.isEmpty(identity)) {
			identity = identity.replaceAll(",", " ");
		}
		// Org "Math" with labels "a,b" gives "Math | a b"; an empty org gives "a b"; empty labels
		// give "Math".
		String orgText = TextUtils.isEmpty(orgName) ? identity
				: !TextUtils.isEmpty(identity) ? orgName + " | " + identity : orgName;
		item.put(dataKeys[2], orgText);
		item.put(dataKeys[3], new ContactClickListener(this, bean));
		item.put(dataKeys[4], bean.isTeacher());
		return item;
	}

	void fetchUserInfo(List<?> userIds) {
		Map<String, Object> params = new HashMap<>();
		// The ids go under the key "user", so the body looks like {"user":[...]} .
		params.put("user", userIds);
		String json = WhistleUtils.gson.toJson(params);
		WhistleApi.getInstance().getImUserInfo(json, new MembersResponseHandler(this));
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_pick_at_user);
		setIphoneTitle(R.string.title_select_group_member);
		hideTitleDivider();
		groupId = getIntent().getStringExtra("groupId");
		listPanel = findViewById(R.id.list_panel);
		searchPanel = findViewById(R.id.search_panel);
		searchEditText = (SearchEditText) findViewById(R.id.search_fake_button);
		memberList = (PinnedHeaderListView) findViewById(R.id.member_list);
		searchResultList = (ListView) findViewById(R.id.search_result_list);
		sideBar = (BladeView) findViewById(R.id.list_side_bar);
		sideBar.textColor = BladeView.TextColor.BLACK;
		sideBar.listener = new AtSideIndexListener(this);

		memberAdapter = new SectionedListAdapter(
				this, adapterData,
				memberNames, sectionPositions,
				R.layout.item_select_group_member,
				dataKeys, viewIds);
		memberAdapter.binder = new ItemViewBinder2(this);
		memberList.setAdapter(memberAdapter);
		// The adapter is also the list's scroll listener.
		memberList.setOnScrollListener(memberAdapter);
		// Inflated against the list for its layout params but not attached (false); the list holds
		// it as its pinned header.
		memberList.headerView = LayoutInflater.from(
				this).inflate(R.layout.cloud_config_listview_head, memberList, false);
		if (memberList.headerView != null) {
			memberList.setFadingEdgeLength(0);
		}
		memberList.requestLayout();

		// Both maps are keyed by the single row layout id and tell AppListAdapter which data keys
		// bind to which view ids.
		Map<Integer, String[]> itemLayoutKeyMap = new HashMap<>();
		itemLayoutKeyMap.put(itemLayout[0], dataKeys);
		Map<Integer, int[]> itemLayoutIdMap = new HashMap<>();
		itemLayoutIdMap.put(itemLayout[0], viewIds);
		searchAdapter = new AppListAdapter(this, searchData, itemLayout, itemLayoutKeyMap, itemLayoutIdMap,0, 0);
		searchAdapter.viewBinder = new GroupedItemViewBinder(this);
		searchResultList.setAdapter(searchAdapter);
		searchEditText.openListener = new SearchStartListener(this);
		searchEditText.closeListener = new SearchClearListener(this);
		// One loading view is the search list's empty view and is also handed to the text watcher.
		AnanLoadingView analLoadView = new AnanLoadingView(this);
		WhistleUtils.setEmptyView(searchResultList, analLoadView);
		searchEditText.editText.addTextChangedListener(new SearchTextWatcher(this, analLoadView));
		setLoadingViewListener(new LoadingStateListener(this));
		loadGroupMembers();

		setHideIMEWithoutEt(true);
	}

	final void loadGroupMembers() {
		EMClient.getInstance().groupManager().getGroup(groupId);
		// The group's data comes back through GroupMembersCallback, not as a return value.
		EMClient.getInstance().groupManager().asyncGetGroupFromServer(groupId, new GroupMembersCallback(this));
	}

	@Override
	protected View createLeftView() {
		TextView cancel = (TextView) generateDefaultLeftView();
		cancel.setText(R.string.cancel);
		return cancel;
	}

	/**
	 * Field initializers run before onCreate, so these arrays are ready when the adapters are
	 * built there.
	 */
	private int[] itemLayout = new int[]{
			R.layout.item_select_group_member
	};
	String[] dataKeys = new String[]{"userHead", "userName", "userOrg","onClick", "teacherFlag"};
	private int[] viewIds = new int[]{
			R.id.item_user_head, R.id.item_user_name, R.id.item_user_org,R.id.item_user_info_panel, R.id.item_user_name
	};

	@Override
	public void onBackPressed() {
		// While searching, back only turns search mode off and leaves the screen open.
		if (searching) {
			searchEditText.setSearchMode(false);
		}
		else {
			finish();
		}
	}
}
