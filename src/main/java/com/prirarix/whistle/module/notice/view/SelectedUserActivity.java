/*
 * Shows the notice receive scope already chosen, built from selection maps held by the app's chat
 * helper: groups, orgs, ad hoc auths, labels, users and filters. onCreate reads those maps, adds
 * header rows and an AppListAdapter, then builds one checked row per selected entry. Tapping a row
 * toggles its checked flag and keeps selectedCount and the select-all box in step. On finish, each
 * unchecked row's bean has its selection cleared, and unchecked groups are also taken out of
 * selectedGroups. The filter tips header is rebuilt or removed after returning from another
 * activity.
 */
package com.prirarix.whistle.module.notice.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.entity.AuthAdhocBean;
import com.prirarix.whistle.common.entity.AuthLabelBean;
import com.prirarix.whistle.common.entity.CustomOrgListBean;
import com.prirarix.whistle.common.entity.CustomOrgListBean.GroupInfo;
import com.prirarix.whistle.common.entity.OrgInfoBean;
import com.prirarix.whistle.common.entity.OrgUserBean;
import com.prirarix.whistle.common.entity.SelectFilterBean;
import com.prirarix.whistle.common.manager.OrgCacheManager;
import com.prirarix.whistle.common.utils.CheckBtnResID;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.AppListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

@SuppressLint("UseSparseArrays") public class SelectedUserActivity extends SwipeBackActivity {
    /**
     * Holds one map per row, keyed by itemKeys. The adapter reads these same maps, so edits show
     * after notifyDataSetChanged.
     */
    List<Map<String, Object>> items;
    AppListAdapter adapter;
    CheckBox checkAll;
    /**
     * Counts checked rows. It starts at the combined size of the five selection maps (filters are
     * not counted) and moves by one on each row toggle.
     */
    int selectedCount;
    /**
     * Keys of each row map, paired by index with itemViewIds: name, click listener, head object,
     * checked flag, parent-name visibility, parent name and teacher flag.
     */
    String[] itemKeys = {"name", "onItemClick", "head", "isChecked", "showParentName", "ParentName", "isTeacher"};
    private int[] itemLayout = {R.layout.item_list_selected_user};
    /**
     * tv_item_desc is paired with two keys and tv_item_name with two, so each of those views is
     * fed from two row values.
     */
    private int[] itemViewIds = {R.id.tv_item_name, R.id.ll_item, R.id.iv_item_head, R.id.cb_item, R.id.tv_item_desc,
            R.id.tv_item_desc, R.id.tv_item_name};
    private ListView listView;
    private View tipsView;
    private TextView tipsText;
    /**
     * Selection maps from the chat helper, keyed by string id. Rows hold references to the beans
     * in these maps.
     */
    private Map<String, CustomOrgListBean.GroupInfo> groups;
    private Map<String, OrgInfoBean> orgs;
    private Map<String, AuthAdhocBean> adhocAuths;
    private Map<String, AuthLabelBean> labels;
    private Map<String, OrgUserBean> users;
    private Map<String, List<SelectFilterBean.FilterItemBean>> filters;
    /**
     * Filled from the same getGroupInfoMap getter as groups. finish removes unchecked groups from
     * it by group id.
     */
    protected Map<String, CustomOrgListBean.GroupInfo> selectedGroups;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_list);
        selectedGroups = application.getChatHelper().getGroupInfoMap();
        setIphoneTitle("已选择的接收范围");
        // RESULT_OK is set before anything else runs, so the caller gets it however the screen
        // closes.
        setResult(Activity.RESULT_OK);
        OrgCacheManager selectedHolder = application.getChatHelper();
        groups = selectedHolder.getGroupInfoMap();
        orgs = selectedHolder.getOrgInfoMap();
        adhocAuths = selectedHolder.getAuthAdhocMap();
        labels = selectedHolder.getAuthLabelMap();
        users = selectedHolder.getOrgUserMap();
        filters = selectedHolder.getFilterItemMap();
        // Example: 2 groups and 3 users give selectedCount 5. This matches the 5 rows built below.
        selectedCount = groups.size() + orgs.size() + adhocAuths.size() + labels.size() + users.size();
        listView = (ListView) findViewById(R.id.lv_list);

        // The tips header and tipsText are created only when at least one filter exists.
        if (filters.size() > 0) {
            tipsView = View.inflate(this, R.layout.item_list_tips, null);
            tipsText = (TextView) tipsView.findViewById(R.id.item_list_tips_tv);
            ImageView indicator = (ImageView) tipsView.findViewById(R.id.item_list_tips_iv);
            tipsText.setMaxLines(2);
            tipsText.setEllipsize(TextUtils.TruncateAt.END);
            indicator.setImageResource(R.drawable.btn_filter_tips_arrow);
            tipsView.findViewById(R.id.ll_list_tips).setOnClickListener(new SelectFilterClickListener(this));
            listView.addHeaderView(tipsView);

        }

        View checkAllItem = View.inflate(this, R.layout.item_list_check_all, null);
        checkAll = (CheckBox) checkAllItem.findViewById(R.id.cb_item_check_all);
        // Every row starts checked, so select-all starts checked to match.
        checkAll.setChecked(true);
        checkAllItem.setOnClickListener(new ProxyClickListener(this));
        checkAll.setOnClickListener(new SelectAllCheckListener(this));
        listView.addHeaderView(checkAllItem);
        items = new ArrayList<Map<String, Object>>();
        Map<Integer, String[]> itemKeysMap = new HashMap<Integer, String[]>();
        itemKeysMap.put(itemLayout[0], itemKeys);
        Map<Integer, int[]> itemViewIDsMap = new HashMap<Integer, int[]>();
        itemViewIDsMap.put(itemLayout[0], itemViewIds);

        // Sizes are given in dp and multiplied by screen density. At density 2.0 the constructor's
        // second argument is 60 px and the width and height are 120 px, with app_def as the
        // default image.
        com.prirarix.whistle.common.utils.imageloader.ImageOptions builder =
                new com.prirarix.whistle.common.utils.imageloader.ImageOptions(R.drawable.app_def,
                        (int) (30 * WhistleUtils.getScreenDensity(this)));
        builder.width = (int) (60 * WhistleUtils.getScreenDensity(this));
        builder.height = (int) (60 * WhistleUtils.getScreenDensity(this));
        DisplayImageOptions defaultOptions = builder.buildOptions();

        adapter = new AppListAdapter(this, items, itemLayout, itemKeysMap, itemViewIDsMap, defaultOptions);
        adapter.viewBinder = new UserItemViewBinder(this);
        listView.setAdapter(adapter);

        Intent gainIntent = getIntent();
        // The extra defaults to 1. Values 2 and 3 only change the title, and any other value keeps
        // the default title.
        int jumpIndex = gainIntent.getIntExtra("JUMP_TO_SELECT_USER", 1);
        switch (jumpIndex) {
            case 1:
                break;
            case 2:
            case 3:
                setIphoneTitle("已选择的组详情");
                break;
            default:
                break;
        }

        // With nothing selected, only the empty hint is shown. No rows are built and the filter
        // tips are not filled.
        if (selectedCount == 0) {
            setLoadingViewState(0, R.string.selected_user_empty_hint);
        } else {
            // These calls fix the order of row types: groups, labels, ad hoc auths, orgs, users.
            // Within a type, rows follow the map's iteration order.
            addGroupItems();
            addLabelItems();
            addAdhocItems();
            addOrgItems();
            addUserItems();
            adapter.notifyDataSetChanged();
            if (filters.size() > 0) {
                updateFilterTips();
            }
        }
    }

    @Override
    protected View createLeftView() {
        return generateDefaultLeftView();
    }

    /**
     * Joins every filter item name across all filter lists with 、 and puts the
     * selected_filter_tips prefix in front. Example: names A and B build "A、B、", the trailing
     * separator is cut to "A、B", and then the prefix is added. Needs tipsText, which onCreate
     * creates only when filters is non-empty.
     */
    private void updateFilterTips() {
        Iterator<Entry<String, List<SelectFilterBean.FilterItemBean>>> iterator = filters.entrySet().iterator();
        String names = "";
        while (iterator.hasNext()) {
            Entry<String, List<SelectFilterBean.FilterItemBean>> item = iterator.next();
            List<SelectFilterBean.FilterItemBean> value = item.getValue();
            Iterator<SelectFilterBean.FilterItemBean> valueItr = value.iterator();
            while (valueItr.hasNext()) {
                SelectFilterBean.FilterItemBean data = valueItr.next();
                names += data.getName();
                names = names + "、";
            }
        }
        // When every filter list is empty, names stays empty and the substring step is skipped, so
        // only the prefix is shown.
        int length = names.length();
        if (TextUtils.isEmpty(names)) {
            names = "";
        } else {
            names = names.substring(0, length - 1);
        }
        names = getResources().getString(R.string.selected_filter_tips) + names;
        tipsText.setText(names);
    }

    /**
     * One row per selected org. Its description is the name at index size-2 of getOrgPath: a path
     * of 3 uses index 1, while a null path or a path of 1 gives no description and hides it.
     */
    private void addOrgItems() {
        if (orgs.size() == 0) {
            return;
        }
        Set<Entry<String, OrgInfoBean>> orgEntrySet = orgs.entrySet();
        Iterator<Entry<String, OrgInfoBean>> orgItr = orgEntrySet.iterator();
        while (orgItr.hasNext()) {
            OrgInfoBean orgInfo = orgItr.next().getValue();
            Map<String, Object> item = new HashMap<String, Object>();
            item.put(itemKeys[0], orgInfo.getName());
            item.put(itemKeys[1], new ItemCheckListener(item));
            item.put(itemKeys[2], orgInfo);
            item.put(itemKeys[3], true);
            List<OrgInfoBean> path = orgInfo.getOrgPath();
            String parentName = "";
            if (path != null && path.size() > 1) {
                parentName = path.get(path.size() - 2).getName();
            }
            item.put(itemKeys[4], !TextUtils.isEmpty(parentName));
            item.put(itemKeys[5], parentName);
            item.put(itemKeys[6], false);
            items.add(item);
        }
    }

    /**
     * Ad hoc auth, label and group rows have no parent description and a false teacher flag.
     */
    private void addAdhocItems() {
        if (adhocAuths.size() == 0) {
            return;
        }
        Set<Entry<String, AuthAdhocBean>> adhocEntrySet = adhocAuths.entrySet();
        Iterator<Entry<String, AuthAdhocBean>> adhocItr = adhocEntrySet.iterator();
        while (adhocItr.hasNext()) {
            AuthAdhocBean adhoc = adhocItr.next().getValue();
            Map<String, Object> item = new HashMap<String, Object>();
            item.put(itemKeys[0], adhoc.getName());
            item.put(itemKeys[1], new ItemCheckListener(item));
            item.put(itemKeys[2], adhoc);
            item.put(itemKeys[3], true);
            item.put(itemKeys[4], false);
            item.put(itemKeys[5], "");
            item.put(itemKeys[6], false);
            items.add(item);
        }
    }

    private void addLabelItems() {
        if (labels.size() == 0) {
            return;
        }
        Set<Entry<String, AuthLabelBean>> labelEntrySet = labels.entrySet();
        Iterator<Entry<String, AuthLabelBean>> labelItr = labelEntrySet.iterator();
        while (labelItr.hasNext()) {
            AuthLabelBean label = labelItr.next().getValue();
            Map<String, Object> item = new HashMap<String, Object>();
            item.put(itemKeys[0], label.getName());
            item.put(itemKeys[1], new ItemCheckListener(item));
            item.put(itemKeys[2], label);
            item.put(itemKeys[3], true);
            item.put(itemKeys[4], false);
            item.put(itemKeys[5], "");
            item.put(itemKeys[6], false);
            items.add(item);
        }
    }

    /**
     * User rows take the last path element as the description, unlike org rows: a path of 3 uses
     * index 2. The teacher flag comes from the user bean.
     */
    private void addUserItems() {
        if (users.size() == 0) {
            return;
        }
        Set<Entry<String, OrgUserBean>> userEntrySet = users.entrySet();
        Iterator<Entry<String, OrgUserBean>> userItr = userEntrySet.iterator();
        while (userItr.hasNext()) {
            OrgUserBean user = userItr.next().getValue();
            Map<String, Object> item = new HashMap<String, Object>();
            item.put(itemKeys[0], user.getName());
            item.put(itemKeys[1], new ItemCheckListener(item));
            item.put(itemKeys[2], user);
            item.put(itemKeys[3], true);
            List<OrgInfoBean> path = user.getOrgPath();
            String parentName = "";
            if (path != null && path.size() > 0) {
                parentName = path.get(path.size() - 1).getName();
            }
            item.put(itemKeys[4], !TextUtils.isEmpty(parentName));
            item.put(itemKeys[5], parentName);
            item.put(itemKeys[6], user.isTeacher());

            items.add(item);
        }
    }

    private void addGroupItems() {
        if (groups.size() == 0) {
            return;
        }
        Set<Entry<String, GroupInfo>> userEntrySet = groups.entrySet();
        Iterator<Entry<String, GroupInfo>> userItr = userEntrySet.iterator();
        while (userItr.hasNext()) {
            GroupInfo group = userItr.next().getValue();
            Map<String, Object> item = new HashMap<String, Object>();
            item.put(itemKeys[0], group.getGroup_name());
            item.put(itemKeys[1], new ItemCheckListener(item));
            item.put(itemKeys[2], group);
            item.put(itemKeys[3], true);
            item.put(itemKeys[4], false);
            item.put(itemKeys[5], "");
            item.put(itemKeys[6], false);
            items.add(item);
        }
    }

    /**
     * Writes unchecked rows back before closing. The bean stored under the head key is deselected
     * according to its type, and a group is also removed from selectedGroups by its group id.
     * Checked rows are left as they are.
     */
    @Override
    public void finish() {
        Iterator<Map<String, Object>> itemsItr = items.iterator();
        while (itemsItr.hasNext()) {
            Map<String, Object> mapItem = itemsItr.next();
            Boolean isCheck = (Boolean) mapItem.get(itemKeys[3]);
            // Every add method stores a Boolean here, and toggling keeps it a Boolean.
            if (!isCheck) {

                Object data = mapItem.get(itemKeys[2]);
                if (data instanceof OrgInfoBean) {
                    ((OrgInfoBean) data).removeSelected();
                }
                if (data instanceof OrgUserBean) {
                    ((OrgUserBean) data).removeSelected();
                }
                if (data instanceof AuthAdhocBean) {
                    ((AuthAdhocBean) data).removeSelected();
                }
                if (data instanceof AuthLabelBean) {
                    ((AuthLabelBean) data).removeSelected();
                }
                if (data instanceof GroupInfo) {
                    ((GroupInfo) data).setSelected(false);
                    selectedGroups.remove(((GroupInfo) data).getGroup_id());
                }
            }
        }
        super.finish();
    }

    /**
     * If filters became empty, the tips header is removed. Otherwise its text is rebuilt.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (filters.size() == 0) {
            listView.removeHeaderView(tipsView);
        } else {
            updateFilterTips();
        }
    }

    /**
     * Click handler stored in a row's onItemClick entry. It holds that row's own map, so a toggle
     * changes only that row.
     */
    private final class ItemCheckListener implements View.OnClickListener {

        private Map<String, Object> itemData;

        public ItemCheckListener(Map<String, Object> itemData) {
            this.itemData = itemData;
        }

        @Override
        public final void onClick(View view) {
            // The stored flag is flipped first and then read back to choose the check image.
            itemData.put(itemKeys[3], !(Boolean) (itemData.get(itemKeys[3])));
            Boolean isChecked = (Boolean) (itemData.get(itemKeys[3]));
            ImageView checkBox = (ImageView) view.findViewById(R.id.cb_item);

            int checkSrcID = isChecked ? CheckBtnResID.CHECKED.getResId() : CheckBtnResID.UNCHECKED.getResId();
            checkBox.setImageResource(checkSrcID);

            // Select-all is checked only while every row is checked. With 5 rows, unchecking one
            // gives 4 and clears select-all, and checking it again gives 5 and sets it.
            selectedCount = isChecked ? selectedCount + 1 : selectedCount - 1;
            checkAll.setChecked(items.size() == selectedCount);
        }
    }
}
