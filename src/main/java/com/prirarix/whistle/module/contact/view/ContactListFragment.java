/*
 * Shows a sectioned contact list with up to three parts: organizations from the org tree, the
 * user's classes, and chat groups, each under a header row. Network callbacks and GroupLoadTask
 * fill orgTree, classOrgs and groups. showOrgItems then clears items, rebuilds it from those
 * fields and notifies the adapter. Each row is a map whose "itemType" of 1 or 2 lines up with the
 * entry and header layouts at those positions in itemLayouts. initViews must run before
 * showOrgItems, because it creates refreshLayout and adapter. The group receiver is registered in
 * onActivityCreated and released in onDestroy.
 */
package com.prirarix.whistle.module.contact.view;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.hyphenate.chat.EMGroup;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.base.BaseActivity;
import com.prirarix.whistle.common.base.BaseFragment;
import com.prirarix.whistle.common.entity.OrgInfoBean;
import com.prirarix.whistle.common.entity.OrgTreeBean;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;
import com.prirarix.whistle.common.widget.AppListAdapter;

import com.prirarix.whistle.module.chat.view.UserGroupDetailActivity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全部机构，我的班级，群组
 */
public class ContactListFragment extends BaseFragment {

    /**
     * Row list shared with the adapter; showOrgItems clears it, then addClassItems and
     * addGroupItems append to it in that order.
     */
    List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
    SwipeRefreshLayout refreshLayout;
    int startFor;
    List<OrgInfoBean> classOrgs;
    OrgTreeBean orgTree;
    /** 是否教师 */
    boolean teacher;

    private View rootView;
    private ListView listView;
    AppListAdapter adapter;
    /**
     * Each layout id here is the key that initViews uses to look up its key array and its view-id
     * array.
     */
    private int itemLayouts[] = {
            R.layout.item_list_tips, R.layout.item_list_fm, R.layout.divider_list_title
    };

    /**
     * Paired by position with tipViewIds, so key i is bound to view id i.
     */
    private String[] tipKeys = {
            "tips", "closeClick"
    };
    private int[] tipViewIds = {
            R.id.item_list_tips_tv, R.id.item_list_tips_iv
    };
    /**
     * Paired by position with itemViewIds: onItemClick and groupId both go to ll_item, and
     * showChat and onChatClick both go to iv_item_right.
     */
    String[] itemKeys = {
            "name", "onItemClick", "groupId", "head", "showChat", "onChatClick", "isLastItem"
    };
    private int[] itemViewIds = {
            R.id.tv_item_name, R.id.ll_item, R.id.ll_item, R.id.iv_item_head, R.id.iv_item_right, R.id.iv_item_right, R.id.view_item_list_fm_divider
    };
    /**
     * Header rows store their title string under headerKeys[0], which pairs with the single id in
     * headerViewIds.
     */
    String[] headerKeys = {
            "showDivider", "title"
    };
    private int[] headerViewIds = {
            R.id.list_divider_tv_title
    };

    /**
     * 用户群组数据
     */
    List<EMGroup> groups = new ArrayList<EMGroup>();
    /** 广播广播接收者 */
    private BroadcastReceiver groupReceiver = new GroupEventReceiver(this);
    /**
     * One callback instance handles both getOrgInfo requests made in loadData.
     */
    private LoadingResponseCallback orgCallback = new ContactOrgCallback(this);

    /**
     * 组装机构、班级和群组列表，无数据时显示空状态
     */
    static void showOrgItems(ContactListFragment fragment) {
        // Stops the refresh spinner on both branches; this needs refreshLayout from initViews.
        fragment.refreshLayout.setRefreshing(false);
        // Rebuilds when any one of the four tests passes, so canSendNotice alone leads to a
        // rebuild even when the org, class and group lists are all empty.
        if (fragment.orgTree != null && fragment.orgTree.getOrg() != null && fragment.orgTree.getOrg().size() != 0
                || fragment.app.canSendNotice
                || fragment.classOrgs != null && fragment.classOrgs.size() != 0
                || fragment.groups != null && fragment.groups.size() != 0) {
            fragment.items.clear();
            // The organization section appears when roles are not distinguished or the user is a
            // teacher, and an org list exists; for a student under role distinction the list
            // starts with the class section.
            if ((!fragment.app.serviceFactory.needDistinguishRole() || fragment.teacher) && fragment.orgTree != null
                    && fragment.orgTree.getOrg() != null) {
                Map<String, Object> headerItem = new HashMap<String, Object>();
                headerItem.put(fragment.headerKeys[0], fragment.activity.getResources().getString(R.string.all_group));
                headerItem.put("itemType", 2);
                fragment.items.add(headerItem);
                List<OrgInfoBean> result = fragment.orgTree.getOrg();
                for (OrgInfoBean info : result) {
                    Map<String, Object> item = new HashMap<String, Object>();
                    item.put(fragment.itemKeys[0], info.getName());
                    item.put(fragment.itemKeys[1], new OrgItemClickListener(fragment, info));
                    item.put(fragment.itemKeys[2], info.getOrganization_id());
                    int headIcon = fragment.app.serviceFactory.getIconResId();
                    // When getIconResId returns -1, the OrgInfoBean itself is stored as the head;
                    // otherwise the boxed drawable id is stored.
                    Object head = headIcon == -1 ? info : Integer.valueOf(headIcon);
                    item.put(fragment.itemKeys[3], head);
                    item.put(fragment.itemKeys[4], R.drawable.icon_jt_right);
                    item.put(fragment.itemKeys[5], null);
                    // Only the final row of the section is marked: with three orgs, indexes 0 and
                    // 1 give false and index 2 gives true.
                    item.put(fragment.itemKeys[6], result.indexOf(info) == result.size() - 1);
                    item.put("itemType", 1);
                    fragment.items.add(item);
                }
            }
            fragment.addClassItems();
            fragment.addGroupItems();
            fragment.adapter.notifyDataSetChanged();
        } else {
            // With no data the list is left untouched and only the loading state changes, so items
            // keeps its earlier rows.
            fragment.setLoadingProgress(0);
        }
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {

        rootView = inflater.inflate(R.layout.fragment_list_refresh, container, false);
        // 非法用户
        UserBean currentUser = app.getCurrentUser();
        // Compares by reference with the default user instance; in that case initViews is skipped
        // and refreshLayout and adapter stay null.
        if (currentUser == UserBean.getDefaultUser()) {
            setLoadingProgress(2);
        } else {
            teacher = currentUser.isTeacher();
            initViews();
        }
        return rootView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View parentView = super.onCreateView(inflater, container, savedInstanceState);
        // Loading starts only when the network check passes; the loading listener is set either
        // way.
        boolean status = WhistleUtils.checkNetworkQuietly(activity, loadingView);
        if(status) {
            loadData();
        }
        setLoadingListener(new ContactLoadingListener(this));

        return parentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // 注册广播接收者
        BroadcastUtils.registerReceiver2(groupReceiver,
                "com.prirarix.whistle.action_emgroup_user_removed", "com.prirarix.whistle.action_emgroup_destroy",
                "com.prirarix.whistle.action_ease_login_succeed");
    }

    final void initViews() {

        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.fm_list_swipe_layout);
        refreshLayout.setColorSchemeResources(R.color.pull_refresh_color_1,
                R.color.pull_refresh_color_2, R.color.pull_refresh_color_3);
        refreshLayout.setOnRefreshListener(new ContactRefreshListener(this));
        listView = (ListView) rootView.findViewById(R.id.lv_list);
        // Both maps are keyed by layout id, so the adapter can find the keys and view ids for
        // whichever layout a row uses.
        Map<Integer, String[]> index2Keys = new HashMap<Integer, String[]>();
        index2Keys.put(itemLayouts[0], tipKeys);
        index2Keys.put(itemLayouts[1], itemKeys);
        index2Keys.put(itemLayouts[2], headerKeys);
        Map<Integer, int[]> layouts = new HashMap<Integer, int[]>();
        layouts.put(itemLayouts[0], tipViewIds);
        layouts.put(itemLayouts[1], itemViewIds);
        layouts.put(itemLayouts[2], headerViewIds);
        adapter = new AppListAdapter(activity, items, itemLayouts, index2Keys, layouts,
                ImageLoaderUtils.appDefHeadOptions);
        // The custom binder is attached before setAdapter, so the list's first binding already
        // goes through it.
        adapter.viewBinder = new ContactItemBinder(this);
        listView.setAdapter(adapter);
    }

    public final void loadData() {

        showLoading();
        // Without role distinction, and for teachers, all organizations are requested with "-1"; a
        // student under role distinction gets only the class tree.
        if (!app.serviceFactory.needDistinguishRole()) {
            WhistleApi.getInstance(activity).getOrgInfo("-1", orgCallback);

        } else {
            if (teacher) {
                WhistleApi.getInstance(activity).getOrgInfo("-1", orgCallback);
            } else {
                loadOrgTree();
            }
        }
    }

    final void loadOrgTree() {
        // Requests class info by the current user's identity; OrgTreeCallback3 handles the reply.
        WhistleApi.getInstance().getClassInfo(app.getCurrentUser().getIdentity(), new OrgTreeCallback3(this));
    }

    public final void refreshData() {
        // Group loading is posted to the application's worker handler rather than run on the
        // calling thread.
        WhistleApplication.getInstance().workerHandler.post(new GroupLoadTask(this));
    }

    private final class GroupChatClickListener implements View.OnClickListener {
        /**
         * 群组id
         */
        private String groupId;

        public GroupChatClickListener(String groupId) {
            this.groupId = groupId;
        }

        @Override
        public final void onClick(View v) {

            // Opens the chat for the group id captured when the row was built.
            WhistleUtils.openChat(activity, groupId);
        }
    }

    final class GroupDetailClickListener extends ThrottledClickListener {
        private EMGroup group;
        final ContactListFragment host = ContactListFragment.this;

        public GroupDetailClickListener(EMGroup group) {
            super(1000);
            this.group = group;
        }

        @Override
        public final void onThrottledClick(View v) {

            Intent intent = new Intent(activity, UserGroupDetailActivity.class);
            // Request code 110 goes with an ActivityResultListener wrapping this click listener,
            // so the result is routed back through it.
            intent.putExtra("groupId", group.getGroupId());
            ((BaseActivity) activity).startActivityForResult(intent, 110, new ActivityResultListener(this));
        }
    }

    final void addGroupItems() {

        // Returns before adding anything, so an empty group list produces no header row.
        if (groups.size() == 0) {
            return;
        }
        // Reverses the shared list in place, so rows come out in the opposite of the stored order
        // at the time of the call.
        Collections.reverse(groups);
        // 群的头部
        Map<String, Object> headerItem = new HashMap<String, Object>();
        headerItem.put(headerKeys[0], activity.getResources().getString(R.string.user_group));
        headerItem.put("itemType", 2);
        items.add(headerItem);
        if (groups.size() > 0) {
            for (int i = 0; i < groups.size(); i++) {
                EMGroup group = groups.get(i);
                Map<String, Object> item = new HashMap<String, Object>();
                item.put(itemKeys[0], group.getGroupName());
                item.put(itemKeys[1], new GroupDetailClickListener(group));
                item.put(itemKeys[2], group.getGroupId());

                // Group rows store the EMGroup itself as the head, show the message icon and give
                // the chat button a listener; org and class rows leave onChatClick null.
                item.put(itemKeys[3], group);
                item.put(itemKeys[4], R.drawable.selector_icon_msg);
                item.put(itemKeys[5], new GroupChatClickListener(group.getGroupId()));
                // Marks only the last group row, e.g. with two groups only i == 1 is true.
                item.put(itemKeys[6], i == groups.size() - 1);
                item.put("itemType", 1);
                items.add(item);
            }
        }
    }

    /**
     * 我的班级
     */
    final void addClassItems() {
        // A teacher with more than one class gets a single "my class" row using myClassClick;
        // otherwise there is one row per class, e.g. a teacher with one class or a student with
        // three sees each class.
        if(this.classOrgs != null && this.classOrgs.size() > 0) {
            // 我的班级头部
            Map<String, Object> headerItem = new HashMap<String, Object>();
            headerItem.put(headerKeys[0], activity.getResources().getString(R.string.whistle_my_class));
            headerItem.put("itemType", 2);
            items.add(headerItem);
            // 老师
            if(teacher && classOrgs.size() > 1) {

                Map<String, Object> item = new HashMap<String, Object>();
                OrgInfoBean orgInfoBean = new OrgInfoBean();
                orgInfoBean.setName("班级");
                item.put(itemKeys[0], activity.getResources().getString(R.string.whistle_my_class));
                item.put(itemKeys[1], myClassClick);
                item.put(itemKeys[2], null);
                item.put(itemKeys[3], R.drawable.icon_head_my_class);
                item.put(itemKeys[4], R.drawable.icon_jt_right);
                item.put(itemKeys[5],null);
                item.put("itemType", 1);
                items.add(item);
            } else {
                // 班级item
                for (OrgInfoBean info : this.classOrgs) {

                    Map<String, Object> item = new HashMap<String, Object>();
                    item.put(itemKeys[0], info.getName());
                    item.put(itemKeys[1], new ClassItemClickListener(this, info));
                    item.put(itemKeys[2], info.getOrganization_id());
                    // Class rows store the OrgInfoBean as the head and leave isLastItem unset.
                    item.put(itemKeys[3], info);
                    item.put(itemKeys[4], R.drawable.icon_jt_right);
                    item.put(itemKeys[5],null);
                    item.put("itemType", 1);
                    items.add(item);
                }
            }
        }
    }

    /**
     * 我的班级
     */
    View.OnClickListener myClassClick = new MyClassClickListener(this);


    /**
     * whistle机构检索列表
     */
    View.OnClickListener customOrgClick = new CustomOrgClickListener(this);

    @Override
    public void onDestroy() {
        // 解绑广播
        BroadcastUtils.unregisterReceiver2(groupReceiver);
        // Unregisters before super.onDestroy, matching the registration made in onActivityCreated.
        super.onDestroy();
    }

}
