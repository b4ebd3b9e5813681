/*
 * Lists a notice group's member orgs and users in a swipe list, in a mode read from the
 * "notice_group_is_del_mode" extra. 3001 is delete mode, with checkboxes and a Delete button.
 * 3002, the default, adds a swipe menu and opens personal cards when a user row is tapped. 3003
 * hides the right-hand button. loadGroupMembers requests the member tree, and showMembers rebuilds
 * items from an OrgTreeBean. MemberCheckListener keeps selectedItems in step with the checkboxes,
 * and deleteSelectedMembers sends them through buildMemberJson. finish always returns result 10
 * with the memberChanged flag.
 */
package com.prirarix.whistle.module.contact.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.entity.OrgInfoBean;
import com.prirarix.whistle.common.entity.OrgTreeBean;
import com.prirarix.whistle.common.entity.OrgUserBean;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.http.HttpExecutor;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.OrgTreeResponseType6;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.listener.PhoneCallListener;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;
import com.prirarix.whistle.common.widget.AppListAdapter;
import com.prirarix.whistle.common.widget.swipemenu.SwipeMenuListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群主添加/移除群组成员, 显示成员列表等
 */
public class NoticeGroupListActivity extends SwipeBackActivity  implements AdapterView.OnItemClickListener {
    /**
     * Raw mode code from the intent; isDelMode is derived from it in onCreate.
     */
    private int mode;
    String groupId;
    /**
     * Sent back as "isMemberChanged" by finish; set by markMemberChanged or taken from a child
     * screen's result.
     */
    boolean memberChanged;
    boolean isDelMode;
    private View rightView;

    AppListAdapter adapter;
    List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
    
    /**
     * Placeholder bean put under "has_phone_number" for org rows, which have no user.
     */
    OrgUserBean emptyUser = new OrgUserBean();

    // 字段
    private int[] itemLayouts = new int[] { R.layout.item_list_org_tree};
    
    /**
     * Keys pair by index with itemIds, and several keys share one view: 0 and 1 both bind the
     * checkbox, 5, 7 and 8 the phone icon, 6 and 9 the message icon, 10 and 11 the description,
     * and 2 and 12 the name.
     */
    String[] itemKeys = new String[] {"showCB", "isChecked", "name" , "head", "showArrow", "show_phone", "show_msg", "call", "has_phone_number", "send_msg", "showParentOrg", "parentOrg", "isTeacher" };
    private int[] itemIds = new int[] {R.id.cb_item_org_tree, R.id.cb_item_org_tree, R.id.tv_item_org_tree_name, R.id.iv_item_org_tree_head, R.id.iv_item_org_tree_arrow, R.id.iv_item_org_tree_phone, R.id.iv_item_org_tree_msg, R.id.iv_item_org_tree_phone, R.id.iv_item_org_tree_phone, R.id.iv_item_org_tree_msg, R.id.tv_item_user_desc, R.id.tv_item_user_desc, R.id.tv_item_org_tree_name };
    /**
     * Holds the row maps chosen in delete mode. contains and remove use Map.equals, which compares
     * map contents rather than identity.
     */
    List<Map<String, Object>> selectedItems = new ArrayList<Map<String,Object>>();

    /**
     * Always returns true.
     */
    static boolean markMemberChanged(NoticeGroupListActivity activity) {
        activity.memberChanged = true;
        return true;
    }

    /** 删除选中的成员 */
    static void deleteSelectedMembers(NoticeGroupListActivity activity) {
        // When not connected, nothing is sent and no loading state is shown.
        if (WhistleUtils.isNetworkConnected(activity)) {
            activity.setLoadingViewState(1);
            DeleteGroupCallback callback = new DeleteGroupCallback(activity);
            String memberJson = activity.buildMemberJson();
            // The selected members go out as one JSON string built by buildMemberJson.
            WhistleApi.getInstance().optCustomAuthorityGroup(activity.groupId, null, memberJson, 1, callback);
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // 获取模式
        mode = intent.getIntExtra("notice_group_is_del_mode",
                3002);
        // Only 3001 turns on delete mode; 3002, the default, and 3003 do not.
        isDelMode = mode == 3001 ? true
                : false;

        // 获取群ID
        groupId = intent.getStringExtra("notice_group_id");
        // mode, isDelMode and groupId are set before super.onCreate, so they are ready for
        // anything the base class runs there.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_layout_swipe_list);
        setIphoneTitle(
                isDelMode ? R.string.del_group_user : R.string.group_user);

        SwipeMenuListView memberListView = (SwipeMenuListView) findViewById(R.id.common_swipe_list_lv);

        Map<Integer, String[]> _IK = new HashMap<Integer, String[]>();
        _IK.put(R.layout.item_list_org_tree, itemKeys);
        
        Map<Integer, int[]> _II = new HashMap<Integer, int[]>();
        _II.put(R.layout.item_list_org_tree, itemIds);
        adapter = new AppListAdapter(NoticeGroupListActivity.this, items,
                itemLayouts, _IK, _II, ImageLoaderUtils.appDefHeadOptions);
        
        adapter.viewBinder = new NoticeGroupListItemViewListener(this);
        memberListView.setAdapter(adapter);
        // Swipe-to-delete is enabled only in mode 3002.
        if (mode == 3002) {
            memberListView.setMenuCreator(
                    new NoticeGroupSwipeMenuCreator(this));
            memberListView.setOnMenuItemClickListener(swipeListener);
        }
        memberListView.setOnItemClickListener(this);
        setLoadingViewListener(new NoticeGroupListLoadingListener(this));
        // 查询群成员
        loadGroupMembers();
    }

    @Override
    protected int getAnimType() {
        return 1;
    }

    /** 加载成员列表 */
    final void loadGroupMembers() {
        // Loading state 1 is set before the network check, which is given the loading view.
        setLoadingViewState(1);

        if (WhistleUtils.checkNetworkQuietly(this, getAnanLoadingView())) {

            String userId = application.getCurrentUser().getUser_id();

            HashMap<String, String> paramMaps = new HashMap<String, String>();
            // The request sends the current user's id as "aid" along with the group id.
            paramMaps.put("aid", userId);
            paramMaps.put("group_id", groupId);

            OrgTreeLoadCallback callback = new OrgTreeLoadCallback(this);

            WhistleApi api = WhistleApi.getInstance();
            // The response type comes from OrgTreeResponseType6, and the request is sent under id
            // 100037.
            Type type = new OrgTreeResponseType6(api).getType();
            String url = "m=authority&a=getAuthCustomGroupInfo";
            HttpRequestTask request = new HttpRequestTask(
                    100037, url,
                    paramMaps, callback, type, HttpRequest.HttpMethod.GET);
            HttpExecutor.execute(request);
        }
    }

    /**
     * Splits selectedItems by head bean. Orgs become objects and users become ids; any head that
     * is not an OrgInfoBean is cast to OrgUserBean. For example, org 5 with auth id 7 and label x
     * plus user u1 give {"org":[{"org":"5","auth_id":"7","auth":"x"}],"user":["u1"]}.
     */
    final String buildMemberJson() {
        JSONArray orgs = new JSONArray();
        JSONArray users = new JSONArray();
        for (Map<String, Object> map : selectedItems) {
            Object item = map.get(itemKeys[3]);

            if (item instanceof OrgInfoBean) {
                OrgInfoBean org = (OrgInfoBean) item;

                JSONObject json = new JSONObject();

                try {
                    json.put("org",
                            org.getOrganization_id());
                    json.put("auth_id",
                            org.getAuthority_id());
                    json.put("auth",
                            org.getRecv_user_lable());
                } catch (JSONException e) {
                    // If a put fails, the partly filled object is still added to orgs.
                    e.printStackTrace();
                }
                orgs.put(json);
            } else {
                OrgUserBean user = (OrgUserBean) item;
                users.put(user.getUser_id());
            }

        }

        // With nothing selected this yields {"org":[],"user":[]}.
        JSONObject json = new JSONObject();
        try {
            json.put("org", orgs);
            json.put("user", users);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
    

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        if (isDelMode) {
            // In delete mode a row tap only toggles its checkbox; the selection changes through
            // the checkbox's own change listener.
            CheckBox cb = (CheckBox) view.findViewById(R.id.cb_item_org_tree);
            cb.setChecked(!cb.isChecked());
        } else if (mode == 3002) {
            Map<String, Object> map = items.get(position);
            Object item = map.get(itemKeys[3]);
            if (item instanceof UserBean) {
                UserBean user = (UserBean) item;
                WhistleUtils.showPersonalCard(NoticeGroupListActivity.this, user);
            }
        }
    }

    @Override
    protected View createLeftView() {
        // Delete mode replaces the back arrow with a Cancel text button.
        if (isDelMode) {
            // 取消按钮
            View left = generateTextLeftView(R.string.cancel);
            left.setOnClickListener(new FinishClickListener(this));
            return left;
        } else {
            return generateDefaultLeftView();
        }
    }

    @Override
    protected View createRightView() {
        int labelRes = isDelMode ? R.string.delete : R.string.add;
        rightView = generateTextRightView(labelRes);
        if (isDelMode) {
            // The Delete button starts disabled; MemberCheckListener enables it once something is
            // selected.
            rightView.setEnabled(false);
        }
        // The same listener class serves as both the Add and Delete action; only the label differs
        // by mode.
        rightView.setOnClickListener(new AddUserClickListener(this));
        if (mode == 3003) {
            // Mode 3003 shows no right-hand button at all.
            rightView.setVisibility(View.GONE);
        }
        return rightView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
        case 10:
            // The flag takes the child's value, and a true value reloads the list.
            memberChanged = data.getExtras().getBoolean(
                    "isMemberChanged");
            if (memberChanged) {
                // 重新加载群成员
                loadGroupMembers();
            }
            break;
        default:
            break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        // A result is always returned, even when nothing changed; the detail screen reloads only
        // when the flag is true.
        Intent data = new Intent();
        data.putExtra("isMemberChanged", memberChanged);

        setResult(10, data);

        super.finish();
    }

    /** 显示群组成员列表 */
    static void showMembers(NoticeGroupListActivity activity, OrgTreeBean bean) {
        // A null bean, or one with both lists empty, shows loading state 0 and leaves the existing
        // items untouched.
        if (bean != null && (bean.getOrg() != null && bean.getOrg().size() > 0
                || bean.getUser() != null && bean.getUser().size() > 0)) {
            activity.items.clear();
            List<OrgInfoBean> orgs = bean.getOrg();
            if (orgs != null && orgs.size() > 0) {
                for (OrgInfoBean org : orgs) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put(activity.itemKeys[0], "show_check_box");
                    map.put(activity.itemKeys[1], activity.selectedItems.contains(map));
                    map.put(activity.itemKeys[2], org.getName());
                    map.put(activity.itemKeys[3], org);
                    map.put(activity.itemKeys[4], false);
                    map.put(activity.itemKeys[5], false);
                    map.put(activity.itemKeys[6], false);
                    // Org rows have no phone or chat, so they get the placeholder listener and
                    // emptyUser, and keys 4 to 6 are false.
                    map.put(activity.itemKeys[7], activity.callListener);
                    map.put(activity.itemKeys[8], activity.emptyUser);
                    map.put(activity.itemKeys[9], activity.callListener);
                    List<OrgInfoBean> orgPath = org.getOrgPath();
                    String parentName;
                    // The parent is the second-to-last entry of the org path. Path [School, Grade
                    // 1, Class 2] gives "Grade 1"; a path of length 0 or 1 gives "" and hides the
                    // parent line.
                    if (orgPath != null && orgPath.size() > 1) {
                        parentName = orgPath.get(orgPath.size() - 2).getName();
                    } else {
                        parentName = "";
                    }
                    map.put(activity.itemKeys[10], !TextUtils.isEmpty(parentName));
                    map.put(activity.itemKeys[11], parentName);
                    map.put(activity.itemKeys[12], false);
                    activity.items.add(map);
                }
            }
            List<OrgUserBean> users = bean.getUser();
            if (users != null && users.size() != 0) {
                for (OrgUserBean user : users) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put(activity.itemKeys[0], "show_check_box");
                    map.put(activity.itemKeys[1], activity.selectedItems.contains(map));
                    map.put(activity.itemKeys[2], user.getName());
                    map.put(activity.itemKeys[3], user);
                    map.put(activity.itemKeys[4], false);
                    WhistleApplication.getInstance().getCurrentUserId().equals(user.getUser_id());
                    map.put(activity.itemKeys[5], false);
                    map.put(activity.itemKeys[6], false);
                    // Each user row gets its own call and chat listeners, built for that user.
                    map.put(activity.itemKeys[7], new PhoneCallListener(user, activity));
                    map.put(activity.itemKeys[8], user);
                    map.put(activity.itemKeys[9], new OpenChatClickListener(activity, user));
                    // The description is the last org path name, joined by " | " with the user's
                    // labels, whose commas become spaces. Path ending "Class 2" with labels "a,b"
                    // gives "Class 2 | a b"; no path gives "a b"; no labels gives "Class 2".
                    List<OrgInfoBean> orgPath = user.getOrgPath();
                    String desc;
                    if (orgPath != null && orgPath.size() > 0) {
                        desc = orgPath.get(orgPath.size() - 1).getName();
                    } else {
                        desc = "";
                    }
                    String labels = WhistleUtils.getUserLabels(user);
                    if (!TextUtils.isEmpty(labels)) {
                        labels = labels.replaceAll(",", " ");
                    }
                    if (TextUtils.isEmpty(desc)) {
                        desc = desc + labels;
                    } else if (!TextUtils.isEmpty(labels)) {
                        desc = desc + " | " + labels;
                    }
                    // The description line is shown only when the text is non-empty.
                    map.put(activity.itemKeys[10], !TextUtils.isEmpty(desc));
                    map.put(activity.itemKeys[11], desc);
                    // Key 12 feeds the teacher flag to the name view.
                    map.put(activity.itemKeys[12], user.isTeacher());
                    activity.items.add(map);
                }
            }
            activity.adapter.notifyDataSetChanged();
            activity.dismissLoadingView();
        } else {
            activity.setLoadingViewState(0);
        }
    }
    
    /**
     * Bound to one row map. It adds or removes that map in selectedItems and writes the checked
     * state into the map, so a rebound row shows the same state. It enables the right-hand button
     * only while the selection is non-empty.
     */
    final class MemberCheckListener implements CompoundButton.OnCheckedChangeListener {
        private Map<String, Object> item;
        
        public MemberCheckListener(Map<String, Object> item) {
            this.item = item;
        }
        
        @Override
        public final void onCheckedChanged(CompoundButton buttonView,
                boolean isChecked) {
            if(isChecked) {
                selectedItems.add(item);
            } else {
                selectedItems.remove(item);
            }
            
            item.put(itemKeys[1], isChecked);
            
            rightView.setEnabled(selectedItems.size() > 0);
        }
        
    }
    
    // 滑动删除的点击事件
    private SwipeMenuListView.OnMenuItemClickListener swipeListener = new SwipeDeleteListener(this);
    
    /**
     * Placeholder click listener used for the call and message slots of org rows.
     */
    View.OnClickListener callListener = new NoticeGroupListEmptyClickListener(this);
}
