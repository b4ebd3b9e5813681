/*
 * Lists the members of one chat group. onCreate finds the group from the "groupId" extra, builds
 * an AppListAdapter over memberItems, shows the member count in the title and loads members if the
 * network is available. loadMembers fetches profiles from the server through UserListCallback for
 * groups of more than 15, or uses the list passed in the intent. bindMembers then turns each
 * profile into a row map. A receiver for group removal and destruction is registered in onCreate
 * and unregistered in onDestroy.
 */
package com.prirarix.whistle.module.chat.view;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.entity.OrgUserBean;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.CollectionUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;
import com.prirarix.whistle.common.widget.AppListAdapter;
import com.prirarix.whistle.common.widget.FanrRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能名称：用户组成员View
 */
public class UserGroupMemberListActivity extends SwipeBackActivity {

    private FanrRefreshListView listView;
    private AppListAdapter adapter;
    /**
     * Row maps shared with the adapter; UserListCallback also checks their count to decide on the
     * empty state.
     */
    List<Map<String, Object>> memberItems;
    private List<String> memberIds;
    private int[] itemLayouts = {R.layout.item_list_double_line};
    /**
     * Parallel with itemViewIds, so the key at index i binds to the view at index i. The message
     * icon gets both its click listener and its visibility flag, and the name view gets both the
     * name and the teacher flag that ItemViewBinder handles.
     */
    private String[] itemKeys = {"name", "head", "userOrg", "itemClick", "msgClick", "showMsg", "showTeacherFlag"};
    private int[] itemViewIds = {R.id.item_list_double_line_tv_name, R.id.item_list_double_line_civ_head,
            R.id.item_list_double_line_tv_desc, R.id.item_list_double_line_tv_item, R.id.item_list_double_line_iv_msg,
            R.id.item_list_double_line_iv_msg, R.id.item_list_double_line_tv_name};


    EMGroup group;
    /**
     * Set by loadMembers from the intent or by UserListCallback from the server, then read by
     * bindMembers.
     */
    ArrayList<OrgUserBean> members;

    private BroadcastReceiver receiver = new GroupRemovalReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refresh_list_common_layout);
        BroadcastUtils.registerReceiver2(receiver, "com.prirarix.whistle.action_emgroup_user_removed",
                "com.prirarix.whistle.action_emgroup_destroy");
        listView = (FanrRefreshListView) findViewById(R.id.rlv_list);
        memberItems = new ArrayList<>();

        Map<Integer, String[]> bindMap = new HashMap<>();
        bindMap.put(itemLayouts[0], itemKeys);
        Map<Integer, int[]> viewIdMap = new HashMap<>();
        viewIdMap.put(itemLayouts[0], itemViewIds);
        adapter = new AppListAdapter(this, memberItems, itemLayouts, bindMap, viewIdMap, ImageLoaderUtils.appDefHeadOptions);
        adapter.viewBinder = new ItemViewBinder(this);
        listView.setAdapter(adapter);
        String groupId = getIntent().getStringExtra("groupId");
        group = EMClient.getInstance().groupManager().getGroup(groupId);

        // A null or empty member list counts as 0 in the title.
        int count = CollectionUtils.isEmpty(group.getMembers()) ? 0 : group.getMembers().size();
        setIphoneTitle(getString(R.string.group_member_with_count, String.valueOf(count)));

        // Loads only if the network check passes; otherwise the retry listener set below can
        // reload later.
        if (WhistleUtils.checkNetworkQuietly(this, getAnanLoadingView()))
            loadMembers();
        setLoadingViewListener(new LoadingRetryListener(this));
    }


    @Override
    protected View createLeftView() {
        return generateDefaultLeftView();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops group broadcasts from reaching a finished
        // activity.
        BroadcastUtils.unregisterReceiver2(receiver);
        super.onDestroy();
    }


    /**
     * Loads member profiles. With no member ids, or with a small group whose intent carried no
     * members, it shows loading state 0.
     */
    void loadMembers() {
        memberIds = group.getMembers();

        if (memberIds != null && memberIds.size() != 0) {
            // large groups are fetched from the server, small ones come with the intent
            if (memberIds.size() > 15) {
                Map<String, List<String>> map = new HashMap<>();
                map.put("user", memberIds);
                // The request body is the id list as JSON under the key "user".
                String params = WhistleUtils.gson.toJson(map);
                WhistleApi.getInstance().getImUserInfo(params, new UserListCallback(this));
            } else {
                // For 15 or fewer members, the profiles come from the "USER_GROUP_MEMBERS" extra.
                members = (ArrayList<OrgUserBean>) getIntent().getSerializableExtra("USER_GROUP_MEMBERS");
                if (members == null || members.size() == 0)
                    setLoadingViewState(0);
                else
                    bindMembers();
            }
        } else {
            setLoadingViewState(0);
        }
    }

    /**
     * Appends one row map per member to memberItems without clearing it first, then notifies the
     * adapter.
     */
    void bindMembers() {
        String currentUid = application.getCurrentUser().getUser_id();
        for (OrgUserBean bean : members) {
            Map<String, Object> map = new HashMap<>();
            map.put(itemKeys[0], bean.getName());
            map.put(itemKeys[1], bean);
            // The subtitle is the org name plus " | " and the title with commas turned into
            // spaces, so org "Math" and title "Head,Teacher" give "Math | Head Teacher". An empty
            // title leaves just the org name.
            String title = TextUtils.isEmpty(bean.getTitle()) ? "" : " | " + bean.getTitle().replaceAll(",", " ");
            map.put(itemKeys[2], bean.getOrg_name() + title);
            map.put(itemKeys[3], new UserInfoClickListener(this, bean));
            map.put(itemKeys[4], new StartChatClickListener(this, bean));
            // The message icon is hidden on the current user's own row.
            map.put(itemKeys[5], !currentUid.equals(bean.getUser_id()));
            map.put(itemKeys[6], bean.isTeacher());
            memberItems.add(map);
        }
        adapter.notifyDataSetChanged();
    }

}
