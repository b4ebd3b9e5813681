/*
 * Lists the user's custom organizations in reverse of the received order, with a Create button on
 * the right. onCreate builds the adapter over items and calls loadGroups when the network check
 * passes. loadGroups requests the list through CustomOrgListDataCallback, and showGroups turns the
 * groups field into rows. onActivityResult reloads for result codes 10 and 12, and for 11 removes
 * one group locally from both items and groups. generateDefaultGroupName picks the first unused
 * numbered default name.
 */
package com.prirarix.whistle.module.contact.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.entity.CustomOrgListBean;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;
import com.prirarix.whistle.common.widget.AppListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自定义组织结构列表页面
 */
public class CustomOrgListActivity extends SwipeBackActivity {

    /**
     * Rows keyed by keys; the keys[2] value holds the group id that removal looks up.
     */
    List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();;
    private ListView listView;
    // members
    private int[] layoutIds = new int[] {
        R.layout.item_list_fm
    };
    /**
     * Parallel to viewIds by index, so onItemClick and groupId both bind to ll_item.
     */
    String[] keys = new String[] {
        "name", "onItemClick", "groupId", "head"
    };
    private int[] viewIds = new int[] {
        R.id.tv_item_name, R.id.ll_item, R.id.ll_item, R.id.iv_item_head
    };

    AppListAdapter adapter = null;
    // data model
    List<CustomOrgListBean.GroupInfo> groups;

    /**
     * The one listener instance that createRightView attaches to the Create button.
     */
    View.OnClickListener clickListener = new CustomOrgSelectUserClickListener(this);
    private View rightView;

    /**
     * Reverses activity.groups in place, so the field keeps the reversed order. Calling this twice
     * on the same list flips it back.
     */
    static void showGroups(CustomOrgListActivity activity) {
        if (activity.items.size() > 0) {
            activity.items.clear();
        }
        // 最新的组织显示在最前
        Collections.reverse(activity.groups);
        for (CustomOrgListBean.GroupInfo group : activity.groups) {
            Map<String, Object> item = new HashMap<String, Object>();
            item.put(activity.keys[0], group.getGroup_name());
            item.put(activity.keys[1], new CustomOrgGroupDetailClickListener(activity, group));
            item.put(activity.keys[2], group.getGroup_id());
            item.put(activity.keys[3], group);
            activity.items.add(item);
        }
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_list);

        setIphoneTitle(R.string.custom_org);

        listView = (ListView) findViewById(R.id.lv_list);
        Map<Integer, String[]> layoutIdAndItemKeys = new HashMap<Integer, String[]>();
        layoutIdAndItemKeys.put(layoutIds[0], keys);
        Map<Integer, int[]> layoutIdAndViewIds = new HashMap<Integer, int[]>();
        layoutIdAndViewIds.put(layoutIds[0], viewIds);

        adapter = new AppListAdapter(this, items, layoutIds,
                layoutIdAndItemKeys, layoutIdAndViewIds, ImageLoaderUtils.appDefHeadOptions);
        adapter.viewBinder = new CustomOrgItemViewListener(this);
        listView.setAdapter(adapter);
        // first loading
        if (WhistleUtils.checkNetworkQuietly(this, getAnanLoadingView())) {
            loadGroups();
        }

        setLoadingViewListener(new LoadingCallback(this));
    }

    final void loadGroups() {
        setLoadingViewState(1);
        CustomOrgListDataCallback delegate = new CustomOrgListDataCallback(
                this, this.getAnanLoadingView()) ;
        WhistleApi.getInstance().getCustomGroupList(delegate);
    }

    @Override
    protected View createLeftView() {
        return generateDefaultLeftView();
    }

    @Override
    protected View createRightView() {
        // rightView keeps the generated Create view so it can carry the shared clickListener.
        rightView = generateTextRightView(R.string.create);
        rightView.setOnClickListener(clickListener);
        return rightView;
    }

    /**
     * 生成一个默认的组织名称
     */
    protected final String generateDefaultGroupName() {
        String defaultName;
        if (groups == null) {
            defaultName = getString(R.string.default_custom_org_name) + "1";
        } else {
            List<String> names = new ArrayList<String>();
            for (CustomOrgListBean.GroupInfo g : groups) {
                names.add(g.getGroup_name());
            }

            String baseName = getString(R.string.default_custom_org_name);
            int index = 1;
            // contains uses exact equals, so names differing only in spacing or case do not count
            // as taken.
            while (names.contains(baseName + index)) {
                index += 1;
            }
            defaultName = baseName + index;
        }
        return defaultName;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The switch is on resultCode, not requestCode, so any launched screen returning 10, 11 or
        // 12 triggers these branches.
        switch (resultCode) {
            case 10:
            case 12: {
                // 重新加载
                loadGroups();
                break;
            }
            case 11: {
                // 去掉groupId对应的组织
                String groupId = data.getExtras().getString("groupId");
                int index = -1; // 准备去掉的行
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).get(keys[2]).equals(groupId)) {
                        index = i;
                        break;
                    }
                }
                // Only the first matching row is removed; if none matches, items and the adapter
                // are left alone.
                if (index != -1) {
                    items.remove(index);
                    adapter.notifyDataSetChanged();

                    // 组织已经被删除完了, 让loadingview显示hint
                    if (items.size() == 0) {
                        // Removing the last row switches the loading view to the empty hint with
                        // an add-now action.
                        setLoadingViewState(0, false,
                                R.drawable.icon_custom_org_empty,
                                R.string.custom_group_list_empty_hint,
                                R.string.add_now);
                    }
                }

                // 从groups中去掉这个group
                CustomOrgListBean.GroupInfo beRemoved = null;
                for (CustomOrgListBean.GroupInfo group : groups) {
                    if (group.getGroup_id().equals(groupId)) {
                        beRemoved = group;
                        break;
                    }
                }
                if (beRemoved != null) {
                    // The match is removed after the loop exits, because removing inside the
                    // for-each would throw ConcurrentModificationException.
                    groups.remove(beRemoved);
                }
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
