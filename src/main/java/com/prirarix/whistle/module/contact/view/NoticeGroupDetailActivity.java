/*
 * Shows one notice group's details from a JSON extra: its name, a member count, and a grid of
 * member orgs and users loaded from the server. onCreate parses the group, binds the grid adapter
 * to the shared items list, and starts loadGroupDetail when the quiet network check passes.
 * showGroupMembers rebuilds items from an OrgTreeBean, adding Add and Delete tiles at the end.
 * Other static helpers show the more popup and the delete confirmation, and markGroupChanged sets
 * groupChanged, which finish turns into result code 12. A child screen that returns result code 10
 * with isMemberChanged true causes a reload.
 */
package com.prirarix.whistle.module.contact.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.entity.CustomOrgListBean;
import com.prirarix.whistle.common.entity.OrgInfoBean;
import com.prirarix.whistle.common.entity.OrgTreeBean;
import com.prirarix.whistle.common.entity.OrgUserBean;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.http.HttpExecutor;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.OrgTreeResponseType7;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.LogUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;
import com.prirarix.whistle.common.widget.AppListAdapter;
import com.prirarix.whistle.common.widget.WholeHeightGridView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通知群组详情
 */
public class NoticeGroupDetailActivity extends SwipeBackActivity {
    /**
     * Log tag used when the group JSON fails to parse.
     */
    public static final String TAG = NoticeGroupDetailActivity.class.getSimpleName();
    private WholeHeightGridView memberGridView;
    /**
     * Set by markGroupChanged and GroupNameResultListener; only finish reads it, to decide whether
     * to return result 12.
     */
    private boolean groupChanged; // 群组信息是否变动
    private ImageView moreButton;

    AppListAdapter adapter;
    /**
     * The adapter's backing list, changed in place and then announced with notifyDataSetChanged.
     * The adapter is built on this same instance, so it must not be reassigned.
     */
    List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
    
    private int[] itemLayouts = new int[] { R.layout.item_gridview_custom_org_detail };
    /**
     * Keys pair by index with itemIds: 0 is the name text, 1 the head (a member bean or a drawable
     * id), and 2 the click listener of the whole item.
     */
    String[] itemKeys = new String[] { "name", "head", "onclick" };
    private int[] itemIds = new int[] { R.id.tv_item_gv_name,
            R.id.iv_item_gv_head, R.id.rl_item };

    private View.OnClickListener allMemberClickListener = new NoticeGroupDetailClickListener(this);
    /**
     * Click listener for org tiles; user tiles get their own UserInfoClickListener instead.
     */
    View.OnClickListener orgClickListener = new NoticeGroupDetailEmptyClickListener(this);

    /**
     * Stays null when the extra is missing or unparsable; in that case onCreate assigns none of
     * the views below.
     */
    CustomOrgListBean.GroupInfo groupInfo;

    
    /**
     * Assigned in onCreate only when groupInfo parsed; showGroupMembers and
     * GroupNameResultListener write to them, so they rely on that branch having run.
     */
    TextView groupNameView, allMemberCount;
    View allMemberLayout; // 查看全部成员

    /**
     * 显示群组成员, 末尾追加添加/删除按钮
     */
    static void showGroupMembers(NoticeGroupDetailActivity activity, OrgTreeBean bean) {
        // Clearing first makes a reload replace the grid instead of appending to it.
        activity.items.clear();
        List<OrgInfoBean> orgs = bean.getOrg();
        if (orgs != null && orgs.size() != 0) {
            for (OrgInfoBean org : orgs) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put(activity.itemKeys[0], org.getName());
                map.put(activity.itemKeys[1], org);
                map.put(activity.itemKeys[2], activity.orgClickListener);
                activity.items.add(map);
            }
        }
        List<OrgUserBean> users = bean.getUser();
        if (users != null && users.size() != 0) {
            for (OrgUserBean user : users) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put(activity.itemKeys[0], user.getName());
                map.put(activity.itemKeys[1], user);
                // Each user tile gets its own listener holding that user, so a tap opens the right
                // card.
                map.put(activity.itemKeys[2], activity.new UserInfoClickListener(activity, user));
                activity.items.add(map);
            }
        }
        // The Add tile always comes after all members, so it is present even for an empty group.
        Map<String, Object> addItem = new HashMap<String, Object>();
        addItem.put(activity.itemKeys[0], activity.getString(R.string.add));
        addItem.put(activity.itemKeys[1], R.drawable.icon_custom_add);
        addItem.put(activity.itemKeys[2], new NoticeGroupSelectMemberClickListener(activity));
        activity.items.add(addItem);
        // More than one item means at least one member precedes the Add tile. With no orgs and no
        // users, items is [Add], size 1, so no Delete tile; with one user it is [user, Add], so
        // Delete is appended.
        if (activity.items.size() > 1) {
            Map<String, Object> removeItem = new HashMap<String, Object>();
            removeItem.put(activity.itemKeys[0], activity.getString(R.string.delete));
            removeItem.put(activity.itemKeys[1], R.drawable.icon_custom_remove);
            removeItem.put(activity.itemKeys[2], new NoticeGroupListOpenClickListener(activity));
            activity.items.add(removeItem);
        }
        // The header uses the bean's count fields rather than the list sizes. loadGroupDetail asks
        // for at most 18 entries, so the count can exceed the number of tiles shown.
        activity.allMemberCount.setText(activity.getString(R.string.all_member_with_count,
                bean.getOrgCount() + bean.getUserCount()));
        int count = bean.getOrgCount() + bean.getUserCount();
        // "View all" is clickable only when the group has at least one org or user.
        activity.allMemberLayout.setEnabled(count != 0);
        activity.adapter.notifyDataSetChanged();
        activity.dismissLoadingView();
    }

    /**
     * 显示更多菜单
     */
    static void showMorePopup(NoticeGroupDetailActivity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_custom_group_more, null);
        PopupWindow window = new PopupWindow(view, -2, -2, true);
        window.setBackgroundDrawable(new BitmapDrawable());
        view.findViewById(R.id.delete_group).setOnClickListener(new NoticeGroupDetailMoreClickListener(activity, window));
        // Drops below the title container, shifted right by the container's width.
        window.showAsDropDown(activity.titleContainer, activity.titleContainer.getWidth(), 0);
    }

    /**
     * 显示删除群组确认框
     */
    static void showDeleteGroupPopup(NoticeGroupDetailActivity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_custom_org_detail, null);
        // The delete and cancel listeners get the window so they can dismiss it.
        PopupWindow window = new PopupWindow(view, -1, -1);
        window.setBackgroundDrawable(new ColorDrawable(-1946157056));
        window.setAnimationStyle(R.style.popwin_anim_style);
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        view.findViewById(R.id.del).setOnClickListener(new NoticeGroupDeleteClickListener(activity, window));
        view.findViewById(R.id.cancel).setOnClickListener(new PopupDismissClickListener(activity, window));
        window.showAtLocation(activity.getWindow().getDecorView(), 80, 0, 0);
        window.update();
    }

    /**
     * Always returns true.
     */
    static boolean markGroupChanged(NoticeGroupDetailActivity activity) {
        activity.groupChanged = true;
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置界面布局
        setContentView(R.layout.activity_notice_group_detail);

        setIphoneTitle(R.string.custom_org_detail_title);

        Intent i = getIntent();
        // The group arrives as JSON under the "notice_group_json" extra.
        String json = i.getStringExtra("notice_group_json");

        // Gson解析
        if (!TextUtils.isEmpty(json)) {
            // A syntax error is logged with the raw JSON and leaves groupInfo null, which is
            // handled just below.
            try {
                groupInfo = WhistleUtils.gson.fromJson(json,
                        CustomOrgListBean.GroupInfo.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                LogUtils.e(TAG, "notice group json parser error : " + json);
            }
        }

        int resId = R.string.error_notice_group_json;
        if (groupInfo == null) {
            // 解析失败
            setLoadingViewState(2, resId);
        } else {
            groupNameView = (TextView) findViewById(R.id.tv_chat_group_name);
            groupNameView.setText(groupInfo.getGroup_name());
            allMemberCount = (TextView) findViewById(R.id.notice_group_detail_tv_all);
            // The first count comes from the passed-in group, before any network result.
            allMemberCount.setText(getString(R.string.all_member_with_count,
                    groupInfo.getOrg_count() + groupInfo.getUser_count()));

            memberGridView = (WholeHeightGridView) findViewById(R.id.act_user_group_detail_gv);
            
            allMemberLayout = findViewById(R.id.notice_group_detail_ll_all_member);
            // All three views share one listener instance.
            allMemberLayout.setOnClickListener(allMemberClickListener);
            findViewById(R.id.ll_chat_group_name).setOnClickListener(
                    allMemberClickListener);
            findViewById(R.id.act_notice_group_detail_btn_notice).setOnClickListener(allMemberClickListener);

            // Both maps have a single entry because the grid uses only one item layout.
            Map<Integer, String[]> _IK = new HashMap<Integer, String[]>();
            _IK.put(R.layout.item_gridview_custom_org_detail, itemKeys);

            Map<Integer, int[]> _II = new HashMap<Integer, int[]>();
            _II.put(R.layout.item_gridview_custom_org_detail, itemIds);

            adapter = new AppListAdapter(NoticeGroupDetailActivity.this, items,
                    itemLayouts, _IK, _II, ImageLoaderUtils.appDefHeadOptions);
            
            adapter.viewBinder = new NoticeGroupDetailItemViewListener(this);
            memberGridView.setAdapter(adapter);

            // 已经拿到Group信息, 先检查网络后直接触发群组详情接口执行
            if (WhistleUtils.checkNetworkQuietly(this, getAnanLoadingView())) {
                loadGroupDetail();
            }
            setLoadingViewListener(new NoticeGroupDetailLoadingListener(this));
        }

    }

    /**
     * 加载群组详情
     */
    final void loadGroupDetail() {
        // Loading state 1 is shown before the request is sent.
        setLoadingViewState(1);

        NoticeGroupMembersCallback callback = new NoticeGroupMembersCallback(this, getAnanLoadingView());
        WhistleApi api = WhistleApi.getInstance();

        String groupId = groupInfo.getGroup_id();
        HashMap<String, String> paramMaps = new HashMap<String, String>();
        paramMaps.put("group_id", groupId);
        // Only the first page is requested: offset 0 and limit 18.
        paramMaps.put("offset", String.valueOf(0));
        paramMaps.put("limit", String.valueOf(18));

        // The response type comes from OrgTreeResponseType7, and the request is sent under id
        // 100039.
        Type type = new OrgTreeResponseType7(api).getType();
        String url = "m=authority&a=getAuthCustomGroupInfoLimit";
        HttpRequestTask request = new HttpRequestTask(
                100039, url, paramMaps,
                callback, type, HttpRequest.HttpMethod.GET);
        HttpExecutor.execute(request);
    }

    @Override
    protected View createLeftView() {
        return generateDefaultLeftView();
    }

    @Override
    protected View createRightView() {
        // 更多按钮
        moreButton = new ImageView(this);
        moreButton.setImageResource(R.drawable.group_detail_more_sel);
        moreButton.setScaleType(ImageView.ScaleType.CENTER);
        moreButton
                .setOnClickListener(new NoticeGroupDetailRefreshClickListener(this));
        return moreButton;
    }

    /**
     * 重新加载群组成员 
     */
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Switches on resultCode, not requestCode, so any child returning 10 with isMemberChanged
        // true triggers a reload. NoticeGroupListActivity.finish always returns 10 with that
        // extra.
        switch (resultCode) {
        case 10:
            boolean memberModified = data.getExtras().getBoolean("isMemberChanged");
            if (memberModified) {
                // 重新加载Group
                loadGroupDetail();
            }
            break;
        default:
            break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        // Without a change, no result is set here.
        if (groupChanged) {
            setResult(12);
        }
        super.finish();
    }

    /**
     * 修改组名返回结果监听者
     */
    final class GroupNameResultListener implements PreferenceManager.OnActivityResultListener {

        @Override
        public boolean onActivityResult(int requestCode, int resultCode,
                Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                String groupName = data.getExtras().getString(
                        "groupName");
                groupInfo.setGroup_name(groupName);
                groupNameView.setText(groupInfo.getGroup_name());
                groupChanged = true;
            }
            return false;
        }

    }

 
    /**
     * Opens the personal card of the user bound at construction, using the given context.
     */
    private final class UserInfoClickListener implements View.OnClickListener {
        private Context context;
        private UserBean user;

        public UserInfoClickListener(Context context, UserBean user) {
            this.user = user;
            this.context = context;
        }

        @Override
        public final void onClick(View v) {
            // 进入成员详情界面
            WhistleUtils.showPersonalCard(context, user);
        }
    }
}
