/*
 * Builds the first page of recipient selection as a flat list of map rows, drawn by AppListAdapter
 * with three layouts: tips, section titles and item rows. loadData requests custom groups first
 * when choosing notice recipients, and otherwise goes straight to the send-authority list.
 * showDefaultView clears the rows and rebuilds them in LoadDataTask, using the static row loaders
 * below. Tapping an authority or class row pushes a ContactSelectFragment onto the activity's
 * crumb bar, while custom groups are ticked on this page and kept in the chat helper's shared map.
 * A broadcast receiver, registered in createContentView and removed in onDestroy, picks up
 * selection changes made on the search page.
 */
package com.prirarix.whistle.module.contact.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.BaseFragment;
import com.prirarix.whistle.common.entity.AuthorityListBean;
import com.prirarix.whistle.common.entity.CustomOrgListBean;
import com.prirarix.whistle.common.entity.OrgInfoBean;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.CheckBtnResID;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;
import com.prirarix.whistle.common.widget.AppListAdapter;
import com.prirarix.whistle.common.widget.CustomHeadView;
import com.prirarix.whistle.common.widget.RecentContactsView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择接收人的首页：提示、班级、接收范围（发送权限）、自定义分组和最近联系人。
 * 点击接收范围进入{@link ContactSelectFragment}逐级选择，自定义分组在本页勾选。
 */
public class SelectUserFragment extends BaseFragment {
    /**
     * Tip rows carry itemType 1 and title rows itemType 2, matching positions in this array; item
     * rows set no itemType.
     */
    private static final int[] LAYOUT_IDS = {R.layout.item_list_fm, R.layout.item_list_tips, R.layout.divider_list_title};
    /**
     * Matched by index with ROW_VIEW_IDS. isSelected and checkBoxClick both bind to cb_item, so
     * RowBinder sees the checkbox twice for each row.
     */
    private static final String[] ROW_KEYS = {"name", "head", "show_arrow", "onItemClick", "isSelected", "checkBoxClick"};
    private static final int[] ROW_VIEW_IDS = {R.id.tv_item_name, R.id.iv_item_head, R.id.iv_item_right, R.id.ll_item,
            R.id.cb_item, R.id.cb_item};
    private static final String[] TIP_KEYS = {"tips", "closeClick"};
    private static final int[] TIP_VIEW_IDS = {R.id.item_list_tips_tv, R.id.item_list_tips_iv};
    private static final String[] TITLE_KEYS = {"title"};
    private static final int[] TITLE_VIEW_IDS = {R.id.list_divider_tv_title};

    /** 通知的接收范围；为false时是给自定义分组选成员 */
    boolean isNoticeAuth = true;
    /** 转发时也列出班级 */
    boolean showAllAuthorities = false;
    /** 教师可按班级选 */
    boolean canSeeClass = true;

    /**
     * The adapter reads this list directly, so the loaders add and clear rows in place rather than
     * replacing the list.
     */
    List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
    AppListAdapter adapter;
    RecentContactsView recentView;
    /**
     * The static loaders read these lists; a null or empty list adds no section.
     */
    AuthorityListBean authorityBean;
    List<OrgInfoBean> orgList;
    List<AuthorityListBean.Authority> authorityList;
    List<CustomOrgListBean.GroupInfo> groupList;
    List<OrgInfoBean> classList;

    private ListView listView;
    private SelectUserActivity selectActivity;
    /**
     * One listener shared by every custom group row's onItemClick entry.
     */
    private final View.OnClickListener rowClickListener = new ItemClickProxyListener(this);

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        selectActivity = (SelectUserActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        listView = (ListView) view.findViewById(R.id.lv_list);
        // Keys and view ids are looked up by layout id, so each layout binds only its own fields.
        Map<Integer, String[]> keys = new HashMap<Integer, String[]>();
        keys.put(LAYOUT_IDS[0], ROW_KEYS);
        keys.put(LAYOUT_IDS[1], TIP_KEYS);
        keys.put(LAYOUT_IDS[2], TITLE_KEYS);
        Map<Integer, int[]> ids = new HashMap<Integer, int[]>();
        ids.put(LAYOUT_IDS[0], ROW_VIEW_IDS);
        ids.put(LAYOUT_IDS[1], TIP_VIEW_IDS);
        ids.put(LAYOUT_IDS[2], TITLE_VIEW_IDS);
        adapter = new AppListAdapter(selectActivity, items, LAYOUT_IDS, keys, ids, ImageLoaderUtils.appDefHeadOptions);
        adapter.viewBinder = new RowBinder();
        listView.setAdapter(adapter);
        // Loads at once only if the quiet network check passes; the retry listener is set either
        // way.
        if (WhistleUtils.checkNetworkQuietly(selectActivity, loadingView)) {
            loadData();
        }
        setLoadingListener(new LoadingRetryListener(this));
        // Listens for selections made on the search page; it is paired with the unregister in
        // onDestroy.
        BroadcastUtils.registerReceiver2(selectedReceiver, "com.prirarix.whistle.update_selected_user_from_search");
        return view;
    }

    /**
     * Created along with the fragment, so it already exists when createContentView registers it.
     */
    private final UpdateSelectedUserReceiver selectedReceiver = new UpdateSelectedUserReceiver(this);

    @Override
    public void onDestroy() {
        BroadcastUtils.unregisterReceiver2(selectedReceiver);
        super.onDestroy();
    }

    /** 先取自定义分组（只在选通知接收人时），再取发送权限 */
    final void loadData() {
        setLoadingProgress(1);
        // Custom groups only matter for notice recipients, so building a custom group skips that
        // request.
        if (isNoticeAuth) {
            WhistleApi.getInstance().getCustomGroupList(new CustomOrgCallback(this));
        } else {
            loadAuthorityList();
        }
    }

    final void loadAuthorityList() {
        WhistleApi.getInstance().getUsrAuthority(new AuthorityCallback(this));
    }

    /** 教师先取自己的班级 */
    static void showTeacherView(SelectUserFragment fragment) {
        // Passes the current user's identity to the class request; OrgTreeCallback2 handles the
        // reply.
        WhistleApi.getInstance().getClassInfo(fragment.app.getCurrentUser().getIdentity(), new OrgTreeCallback2(fragment));
    }

    static void showDefaultView(SelectUserFragment fragment) {
        // The rows are cleared on the calling thread before LoadDataTask rebuilds them.
        fragment.items.clear();
        new LoadDataTask(fragment).execute();
    }

    static void showSelectUserTips(SelectUserFragment fragment) {
        Map<String, Object> tip = new HashMap<String, Object>();
        tip.put("itemType", 1);
        tip.put(TIP_KEYS[0], fragment.getString(fragment.isNoticeAuth ? R.string.select_user_tips : R.string.create_group_tips));
        // The dismiss listener receives this exact row map along with the fragment.
        tip.put(TIP_KEYS[1], new DismissTipClickListener(fragment, tip));
        fragment.items.add(tip);
    }

    /** 我的班级：按班级选（转发时） */
    static void loadClassRows(SelectUserFragment fragment) {
        if (fragment.classList == null || fragment.classList.isEmpty()) {
            return;
        }
        // Builds a placeholder authority and root, both with the id "class", and enters with
        // authType 104. The root is not checkable, and because it is also passed as the head,
        // RowBinder draws it with setOrgInfo.
        AuthorityListBean.Authority classAuthority = new AuthorityListBean().new Authority();
        classAuthority.setAuthority_id("class");
        OrgInfoBean root = new OrgInfoBean();
        root.setOrganization_id("class");
        root.setName(fragment.getString(R.string.whistle_my_class));
        root.setCanChecked(false);
        addTitle(fragment, R.string.whistle_my_class);
        fragment.items.add(fragment.enterRow(root.getName(), root, root, classAuthority, 104));
    }

    /** 发送权限，以及（选通知接收人时）自定义分组 */
    static void loadAuthorityGroups(SelectUserFragment fragment) {
        // Each authority becomes an enter row with root id -1, named after the authority and using
        // authType 101. The head is the Authority itself, so RowBinder falls back to the default
        // class icon.
        if (fragment.authorityList != null && !fragment.authorityList.isEmpty()) {
            addTitle(fragment, R.string.receiver_range);
            for (AuthorityListBean.Authority authority : fragment.authorityList) {
                OrgInfoBean root = new OrgInfoBean();
                root.setOrganization_id("-1");
                root.setName(authority.getAuthority_name());
                root.setCanChecked(false);
                fragment.items.add(fragment.enterRow(authority.getAuthority_name(), authority, root, authority, 101));
            }
        }
        if (fragment.isNoticeAuth && fragment.groupList != null && !fragment.groupList.isEmpty()) {
            addTitle(fragment, R.string.custom_org);
            // The shared selection map is keyed by group id. When a group is already selected, its
            // stored instance replaces the freshly loaded one, so the tick state shown and any
            // later toggle act on the object in the map.
            Map<String, CustomOrgListBean.GroupInfo> selected = fragment.app.getChatHelper().getGroupInfoMap();
            for (CustomOrgListBean.GroupInfo group : fragment.groupList) {
                if (selected.containsKey(group.getGroup_id())) {
                    group = selected.get(group.getGroup_id());
                }
                Map<String, Object> row = new HashMap<String, Object>();
                row.put(ROW_KEYS[0], group.getGroup_name());
                row.put(ROW_KEYS[1], group);
                // false is not an Integer, so RowBinder hides the right arrow on group rows.
                row.put(ROW_KEYS[2], false);
                row.put(ROW_KEYS[3], fragment.rowClickListener);
                // The binder reads isSelected() from this object to choose the tick image.
                row.put(ROW_KEYS[4], group);
                // Needs fragment.new because GroupCheckListener is an inner class and this method
                // is static.
                row.put(ROW_KEYS[5], fragment.new GroupCheckListener(group));
                fragment.items.add(row);
            }
        }
    }

    /** 最近联系人：列表上方的一排可勾选的接收人 */
    static void loadRecentContacts(SelectUserFragment fragment) {
        if (!fragment.isNoticeAuth) {
            return;
        }
        // The header is added from a task posted to the app's main handler. The null checks keep
        // it to a single header and skip it once the fragment has no activity.
        fragment.app.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (fragment.recentView == null && fragment.getActivity() != null) {
                    fragment.recentView = new RecentContactsView(fragment.getActivity());
                    fragment.recentView.listener = new RecentContactsListener(fragment);
                    fragment.listView.addHeaderView(fragment.recentView);
                }
            }
        });
    }

    /**
     * Title rows are tagged itemType 2 to pick the divider layout.
     */
    private static void addTitle(SelectUserFragment fragment, int titleId) {
        Map<String, Object> title = new HashMap<String, Object>();
        title.put("itemType", 2);
        title.put(TITLE_KEYS[0], fragment.getString(titleId));
        fragment.items.add(title);
    }

    /**
     * Enter rows show the right arrow and have no isSelected or checkBoxClick value, so the binder
     * hides the checkbox.
     */
    private Map<String, Object> enterRow(String name, Object head, OrgInfoBean root,
            AuthorityListBean.Authority authority, int authType) {
        Map<String, Object> row = new HashMap<String, Object>();
        row.put(ROW_KEYS[0], name);
        row.put(ROW_KEYS[1], head);
        row.put(ROW_KEYS[2], R.drawable.icon_jt_right);
        row.put(ROW_KEYS[3], new EnterClickListener(root, authority, authType));
        return row;
    }

    /** 进入一个接收范围逐级选择 */
    private final class EnterClickListener implements View.OnClickListener {
        private final OrgInfoBean root;
        private final AuthorityListBean.Authority authority;
        private final int authType;

        EnterClickListener(OrgInfoBean root, AuthorityListBean.Authority authority, int authType) {
            this.root = root;
            this.authority = authority;
            this.authType = authType;
        }

        @Override
        public void onClick(View v) {
            // Each click creates a fresh ContactSelectFragment with this row's root, authority and
            // authType. The activity then shows the crumb bar and pushes the fragment under the
            // root's name.
            ContactSelectFragment fragment = new ContactSelectFragment();
            fragment.orgInfo = root;
            fragment.authority = authority;
            fragment.authType = authType;
            selectActivity.showCrumbBar();
            selectActivity.addCrumb(root.getName(), fragment);
        }
    }

    /** 勾选自定义分组 */
    private final class GroupCheckListener implements View.OnClickListener {
        private final CustomOrgListBean.GroupInfo group;

        GroupCheckListener(CustomOrgListBean.GroupInfo group) {
            this.group = group;
        }

        @Override
        public void onClick(View v) {
            // Flips the group's own flag and mirrors it in the shared map. It updates the tick
            // image directly without refreshing the adapter, then broadcasts so other views
            // re-read the selection.
            Map<String, CustomOrgListBean.GroupInfo> selected = app.getChatHelper().getGroupInfoMap();
            group.setSelected(!group.isSelected());
            if (group.isSelected()) {
                selected.put(group.getGroup_id(), group);
            } else {
                selected.remove(group.getGroup_id());
            }
            ((ImageView) v).setImageResource(group.isSelected() ? CheckBtnResID.CHECKED.getResId()
                    : CheckBtnResID.UNCHECKED.getResId());
            BroadcastUtils.sendBroadcast2("com.prirarix.whistle.update_selected_user");
        }
    }

    private static final class RowBinder implements AppListAdapter.GroupedItemBinder {
        @Override
        public boolean setViewValue(View view, Object data, Object item) {
            // The head view depends on the data: groups and orgs use their own setters, and
            // anything else, such as an Authority, gets the class icon.
            if (view.getId() == R.id.iv_item_head) {
                CustomHeadView head = (CustomHeadView) view;
                if (data instanceof CustomOrgListBean.GroupInfo) {
                    head.setGroupInfo((CustomOrgListBean.GroupInfo) data);
                } else if (data instanceof OrgInfoBean) {
                    head.setOrgInfo((OrgInfoBean) data);
                } else {
                    head.setIconResource(R.drawable.icon_head_my_class);
                }
                return true;
            }
            // For the isSelected binding, a GroupInfo shows and ticks the box, while null hides
            // it. For the checkBoxClick binding, a listener returns false so the adapter's own
            // handling applies.
            if (view.getId() == R.id.cb_item) {
                if (data instanceof CustomOrgListBean.GroupInfo) {
                    view.setVisibility(View.VISIBLE);
                    ((ImageView) view).setImageResource(((CustomOrgListBean.GroupInfo) data).isSelected()
                            ? CheckBtnResID.CHECKED.getResId() : CheckBtnResID.UNCHECKED.getResId());
                    return true;
                }
                if (data == null) {
                    view.setVisibility(View.GONE);
                }
                return data == null || !(data instanceof View.OnClickListener);
            }
            if (view.getId() == R.id.iv_item_right) {
                // An Integer is a drawable id for the arrow; any other value hides the view.
                if (data instanceof Integer) {
                    view.setVisibility(View.VISIBLE);
                    ((TextView) view).setCompoundDrawablesWithIntrinsicBounds((Integer) data, 0, 0, 0);
                } else {
                    view.setVisibility(View.GONE);
                }
                return true;
            }
            // Other views are left to the adapter's default binding.
            return false;
        }
    }
}
