/*
 * Builds the row data and the AppListAdapter for one level of the contacts org tree. Each row is a
 * map whose keys line up by index with the view ids of one row layout. Org rows come first and
 * open the next level as a breadcrumb in ContactsFragment; user rows follow with phone, chat and
 * card click listeners. Call createAdapter before using dataList, because it swaps in the list the
 * adapter holds.
 */
package com.prirarix.whistle.common.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.OrgInfoBean;
import com.prirarix.whistle.common.entity.OrgTreeBean;
import com.prirarix.whistle.common.entity.OrgUserBean;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.listener.PhoneCallListener;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;
import com.prirarix.whistle.common.widget.AppListAdapter;
import com.prirarix.whistle.common.widget.CustomHeadView;
import com.prirarix.whistle.module.contact.view.ContactsFragment;
import com.prirarix.whistle.module.contact.view.OrgTreeListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通讯录一级机构树（下级机构与人员）的列表：机构行点击后在面包屑里打开下一级，人员行可打电话、聊天、看名片。
 */
public final class OrgTreeAdapterFactory {

    /** 列表的数据源，与生成的Adapter共用 */
    public List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();

    private final ContactsFragment contactsFragment;
    private final Activity activity;

    /**
     * keys[i] goes with viewIds[i], so both arrays must keep the same length and order. The pairs
     * desc/showDesc, phone/showPhone and chat/showChat each share one view id.
     */
    private final String[] keys = {
            "name", "head", "desc", "showDesc", "phone", "showPhone", "chat", "showChat", "onItemClick"
    };
    private final int[] viewIds = {
            R.id.tv_item_org_tree_name, R.id.iv_item_org_tree_head, R.id.tv_item_user_desc, R.id.tv_item_user_desc,
            R.id.iv_item_org_tree_phone, R.id.iv_item_org_tree_phone, R.id.iv_item_org_tree_msg,
            R.id.iv_item_org_tree_msg, R.id.ll_item_org_tree
    };

    public OrgTreeAdapterFactory(ContactsFragment contactsFragment) {
        this.contactsFragment = contactsFragment;
        // The activity is read once here, so the fragment must already be attached when the
        // factory is created.
        this.activity = contactsFragment.getActivity();
    }

    /** 生成机构树的Adapter；searching为true时只建空列表，由搜索结果填充 */
    public BaseAdapter createAdapter(OrgTreeBean orgTree, boolean searching) {
        // A fresh list on each call: anything still holding the previous dataList no longer sees
        // this adapter's rows.
        dataList = new ArrayList<Map<String, Object>>();
        if (!searching) {
            dataList.addAll(buildItems(orgTree, null));
        }
        // Only one layout is registered, so org and user rows both use item_list_org_tree.
        Map<Integer, String[]> keyMap = new HashMap<Integer, String[]>();
        keyMap.put(R.layout.item_list_org_tree, keys);
        Map<Integer, int[]> idMap = new HashMap<Integer, int[]>();
        idMap.put(R.layout.item_list_org_tree, viewIds);
        AppListAdapter adapter = new AppListAdapter(activity, dataList, new int[] {R.layout.item_list_org_tree},
                keyMap, idMap, ImageLoaderUtils.appDefHeadOptions);
        adapter.viewBinder = new HeadBinder();
        return adapter;
    }

    /** 机构在前、人员在后；keyword不为空时高亮名称中的关键字 */
    public List<Map<String, Object>> buildItems(OrgTreeBean orgTree, String keyword) {
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        for (OrgInfoBean org : orgTree.getOrg()) {
            Map<String, Object> item = new HashMap<String, Object>();
            // Org rows set every show flag to false and store no desc, phone or chat values.
            item.put(keys[0], nameText(org.getName(), keyword));
            item.put(keys[1], org);
            item.put(keys[3], false);
            item.put(keys[5], false);
            item.put(keys[7], false);
            item.put(keys[8], new OrgClickListener(org));
            items.add(item);
        }
        for (OrgUserBean user : orgTree.getUser()) {
            Map<String, Object> item = new HashMap<String, Object>();
            item.put(keys[0], nameText(user.getName(), keyword));
            item.put(keys[1], user);
            List<OrgInfoBean> path = user.getOrgPath();
            // The description is the name of the last org in the user's path: a path of school
            // then dept shows dept. A null or empty path gives an empty, hidden description.
            String desc = path != null && path.size() > 0 ? path.get(path.size() - 1).getName() : "";
            item.put(keys[2], desc);
            item.put(keys[3], !TextUtils.isEmpty(desc));
            // Phone shows when either the cell phone or the landline is present, though the
            // listener is always attached.
            boolean hasPhone = !TextUtils.isEmpty(user.getCelphone()) || !TextUtils.isEmpty(user.getLandline());
            item.put(keys[4], new PhoneCallListener(user, activity));
            item.put(keys[5], hasPhone);
            // No chat with oneself.
            boolean canChat = !user.isSelf();
            item.put(keys[6], new ChatClickListener(user));
            item.put(keys[7], canChat);
            item.put(keys[8], new CardClickListener(user));
            items.add(item);
        }
        return items;
    }

    private CharSequence nameText(String name, String keyword) {
        // A null or empty keyword keeps the plain name; otherwise UiUtils returns a highlighted
        // copy.
        return TextUtils.isEmpty(keyword) ? name : UiUtils.highlightText(activity, name, keyword);
    }

    private final class OrgClickListener implements View.OnClickListener {
        private final OrgInfoBean org;

        OrgClickListener(OrgInfoBean org) {
            this.org = org;
        }

        @Override
        public void onClick(View v) {
            // The new fragment gets the org id as its requestUrl, and the crumb is titled with the
            // org name.
            OrgTreeListFragment fragment = new OrgTreeListFragment();
            fragment.requestUrl = org.getOrganization_id();
            contactsFragment.addCrumb(org.getName(), fragment);
        }
    }

    private final class ChatClickListener implements View.OnClickListener {
        private final UserBean user;

        ChatClickListener(UserBean user) {
            this.user = user;
        }

        @Override
        public void onClick(View v) {
            WhistleUtils.openChatWithName(activity, user.getJid(), user.getName());
        }
    }

    private final class CardClickListener implements View.OnClickListener {
        private final UserBean user;

        CardClickListener(UserBean user) {
            this.user = user;
        }

        @Override
        public void onClick(View v) {
            WhistleUtils.showPersonalCard(activity, user);
        }
    }

    private static final class HeadBinder implements AppListAdapter.GroupedItemBinder {
        @Override
        public boolean setViewValue(View view, Object data, Object item) {
            // Returns false for every view except the head image. For the head it returns true
            // even when data is neither an org nor a user, and then the view is left untouched.
            if (view.getId() != R.id.iv_item_org_tree_head) {
                return false;
            }
            if (data instanceof OrgInfoBean) {
                ((CustomHeadView) view).setOrgInfo((OrgInfoBean) data);
            } else if (data instanceof UserBean) {
                ((CustomHeadView) view).setUser((UserBean) data);
            }
            return true;
        }
    }
}
