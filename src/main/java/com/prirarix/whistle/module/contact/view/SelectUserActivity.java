/*
 * Lets the user pick recipients (organizations, adhoc and label authorities, custom groups and
 * single users) by drilling down an organization tree shown as a stack of fragments under a
 * breadcrumb bar, then acts on the choice according to jumpMode from the launching intent. The
 * selection lives in maps taken from the OrgCacheManager; when jumpMode is 4, onCreate copies them
 * into temp maps that isSelectionChanged compares against and restoreSelection writes back through
 * the four sync methods. Crumbs and fragmentStack move together: addCrumb pushes both, and crumb
 * clicks or the back key trim both through popFragments, which then refreshes the visible
 * fragment. confirmSelection shows a relay dialog, sends a create or update request for a custom
 * group, or returns the selection JSON as the activity result.
 */
package com.prirarix.whistle.module.contact.view;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.IphoneTitleBarActivity;
import com.prirarix.whistle.common.entity.AuthAdhocBean;
import com.prirarix.whistle.common.entity.AuthLabelBean;
import com.prirarix.whistle.common.entity.AuthorityListBean.Authority;
import com.prirarix.whistle.common.entity.CustomOrgListBean;
import com.prirarix.whistle.common.entity.OrgInfoBean;
import com.prirarix.whistle.common.entity.OrgTreeBean;
import com.prirarix.whistle.common.entity.OrgUserBean;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.GroupInfoResponseType;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpExecutor;
import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.manager.OrgCacheManager;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.CustomToast;
import com.prirarix.whistle.module.notice.view.SelectedUserActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectUserActivity extends IphoneTitleBarActivity implements View.OnClickListener{
    /**
     * Breadcrumb views in display order, one per fragment pushed by addCrumb, so the list is
     * always one shorter than fragmentStack; the root content fragment has no crumb.
     */
    List<View> crumbViews;
    /**
     * Registered for three broadcast actions in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver selectUpdateReceiver = new SelectUserReceiver(this);
    private View.OnClickListener leftClickListener = new BackClick(this);
    SelectUserFragment contentFragment;
    private ContactSearchFragment searchFragment;
    /**
     * Index 0 is the content fragment added in initViews; addCrumb appends to the end and
     * popFragments removes from the end, so the list works as a stack whose top is the deepest
     * level.
     */
    List<Fragment> fragmentStack = new ArrayList<Fragment>();
    /**
     * Read from the "JUMP_TO_SELECT_USER" extra and left at 0 when there are no extras; 1, 2 and 3
     * get their own branches in onCreate and confirmSelection, and every other value falls to the
     * default branches.
     */
    int jumpMode;
    Dialog dialog;
    String groupId;
    String msgId;
    String defaultOrgName;
    /**
     * The fragment refreshFragments updates; addCrumb and crumb clicks reassign it.
     */
    Fragment currentFragment;
    OrgCacheManager manager;
    private Map<String,OrgTreeBean> orgTree;
    /**
     * Live selection maps, filled by loadSelectionMaps from the manager's getters.
     */
    Map<String,OrgInfoBean> selectedOrgs;
    Map<String,OrgUserBean> selectedUsers;
    Map<String,AuthAdhocBean> selectedAdhocs;
    Map<String,AuthLabelBean> selectedLabels;
    Map<String,CustomOrgListBean.GroupInfo> selectedCustomGroups;
    /**
     * Snapshot maps built in onCreate with putAll, so they hold the same bean instances as the
     * selected maps, not copies of the beans.
     */
    Map<String,OrgInfoBean> tempSelectedOrgs;
    Map<String,OrgUserBean> tempSelectedUsers;
    Map<String,AuthAdhocBean> tempSelectedAdhocs;
    Map<String,AuthLabelBean> tempSelectedLabels;
    Map<String, CustomOrgListBean.GroupInfo> tempSelectedCustomGroups;

    HorizontalScrollView crumbScrollView;
    LinearLayout crumbContainer;

    private TextView summaryText;
    private View exitView;

    View crumbBar;
    AsyncTask<Void, Void, Void> loadTask = new ExitTask(this);
    private View.OnClickListener exitClickListener = new ResetClick(this);

    private boolean initialLoad = true;
    private Handler handler = new Handler();
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private View okButton;

    private View selectedLayout;

    // removes every fragment from the given stack position upward
    static void popFragments(SelectUserActivity activity, int start) {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        int size = activity.fragmentStack.size();
        for (int i = start; i < size; i++) {
            ft.setCustomAnimations(R.anim.fm_left_in, R.anim.fm_right_out);
            ft.remove(activity.fragmentStack.get(activity.fragmentStack.size() - 1));
            activity.fragmentStack.remove(activity.fragmentStack.size() - 1);
        }
        ft.commit();
        activity.refreshFragments();
    }

    /**
     * Returns false when both the live and the snapshot sides are empty. Otherwise it returns true
     * as soon as any category differs in size, or when fewer snapshot keys appear in the live map
     * than the snapshot holds. Once sizes match, that count check means the key sets differ: live
     * users {a,b} against snapshot {a,c} have equal sizes, but the count of shared keys is 1, not
     * 2, so the result is true. Only keys are compared, not the authorities inside each bean.
     */
    static boolean isSelectionChanged(SelectUserActivity activity) {
        boolean selectedEmpty = activity.selectedOrgs.isEmpty() && activity.selectedAdhocs.isEmpty()
                && activity.selectedLabels.isEmpty() && activity.selectedUsers.isEmpty()
                && activity.selectedCustomGroups.isEmpty();
        boolean tempEmpty = activity.tempSelectedOrgs.isEmpty() && activity.tempSelectedAdhocs.isEmpty()
                && activity.tempSelectedLabels.isEmpty() && activity.tempSelectedUsers.isEmpty()
                && activity.tempSelectedCustomGroups.isEmpty();
        return (!selectedEmpty || !tempEmpty)
                && (activity.selectedOrgs.size() != activity.tempSelectedOrgs.size()
                || activity.selectedAdhocs.size() != activity.tempSelectedAdhocs.size()
                || activity.selectedLabels.size() != activity.tempSelectedLabels.size()
                || activity.selectedUsers.size() != activity.tempSelectedUsers.size()
                || activity.selectedCustomGroups.size() != activity.tempSelectedCustomGroups.size()
                || countCommonKeys(activity.selectedOrgs, activity.tempSelectedOrgs) != activity.tempSelectedOrgs.size()
                || countCommonKeys(activity.selectedAdhocs, activity.tempSelectedAdhocs) != activity.tempSelectedAdhocs.size()
                || countCommonKeys(activity.selectedLabels, activity.tempSelectedLabels) != activity.tempSelectedLabels.size()
                || countCommonKeys(activity.selectedUsers, activity.tempSelectedUsers) != activity.tempSelectedUsers.size()
                || countCommonKeys(activity.selectedCustomGroups, activity.tempSelectedCustomGroups) != activity.tempSelectedCustomGroups.size());
    }

    // puts the selection back to the state saved when the page was opened
    static void restoreSelection(SelectUserActivity activity) {
        // An empty snapshot means nothing was chosen on entry, so the manager's whole selection is
        // cleared instead of reconciled item by item.
        if (activity.tempSelectedOrgs.isEmpty() && activity.tempSelectedAdhocs.isEmpty()
                && activity.tempSelectedLabels.isEmpty() && activity.tempSelectedCustomGroups.isEmpty()
                && activity.tempSelectedUsers.size() == 0) {
            activity.manager.clearAll();
        } else {
            // Custom groups are reconciled in two passes: snapshot groups missing from the live
            // map are marked selected and added, then live groups missing from the snapshot are
            // marked unselected and removed. Each pass gathers the groups into a list first, so
            // the live map is never changed while its entries are being iterated.
            List<CustomOrgListBean.GroupInfo> groups = new ArrayList<CustomOrgListBean.GroupInfo>();
            for (Map.Entry<String, CustomOrgListBean.GroupInfo> entry : activity.tempSelectedCustomGroups.entrySet()) {
                CustomOrgListBean.GroupInfo group = entry.getValue();
                if (!activity.selectedCustomGroups.containsKey(group.getGroup_id())) {
                    groups.add(group);
                }
            }
            if (groups.size() > 0) {
                for (CustomOrgListBean.GroupInfo group : groups) {
                    group.setSelected(true);
                    activity.selectedCustomGroups.put(group.getGroup_id(), group);
                }
            }
            groups.clear();
            // This second pass runs after the additions, so it sees the groups just put back and
            // keeps them, because they are in the snapshot.
            for (Map.Entry<String, CustomOrgListBean.GroupInfo> entry : activity.selectedCustomGroups.entrySet()) {
                CustomOrgListBean.GroupInfo group = entry.getValue();
                if (!activity.tempSelectedCustomGroups.containsKey(group.getGroup_id())) {
                    groups.add(group);
                }
            }
            if (groups.size() > 0) {
                for (CustomOrgListBean.GroupInfo group : groups) {
                    group.setSelected(false);
                    activity.selectedCustomGroups.remove(group.getGroup_id());
                }
            }
            groups.clear();
            // The other four categories carry per-authority flags on each bean, so the sync
            // methods reconcile them instead of a plain key comparison.
            activity.syncOrgSelection();
            activity.syncAdhocSelection();
            activity.syncLabelSelection();
            activity.syncUserSelection();
        }
    }

    /**
     * Dispatches on jumpMode. Every rejection shows a toast and breaks without any further action.
     * Mode 1 needs OrgCacheManager.hasData and then asks for confirmation in a dialog whose two
     * listeners take over. Modes 2 and 3 need at least one selected organization or user; only
     * mode 2 also checks the network. The default branch needs hasData and then returns the result
     * directly.
     */
    static void confirmSelection(SelectUserActivity activity) {
        switch (activity.jumpMode) {
            case 1:
                if (!OrgCacheManager.hasData()) {
                    CustomToast.createWithResource(activity, R.string.plase_select_receiver, 0).show();
                    break;
                }
                activity.dialog = WhistleUtils.showCenterDialogRes(activity, R.string.relay_dilaog_title, R.string.relay_dilaog_msg,
                        R.string.relay_dilaog_btn_text, R.string.cancel, false, new RelayConfirmListener(activity),
                        new RelayCancelListener(activity));
                activity.dialog.show();
                break;
            case 2: {
                if (activity.selectedOrgs.size() == 0 && activity.selectedUsers.size() == 0) {
                    CustomToast.createWithResource(activity, R.string.org_numbers_not_null, 0).show();
                    break;
                }
                if (!WhistleUtils.isNetworkConnected(activity)) {
                    CustomToast.createWithResource(activity, R.string.network_Unavailable, 0).show();
                    break;
                }
                // The selection is serialized into the "group_num" parameter; the group name is
                // the defaultOrgName extra read in onCreate, which stays null when that extra was
                // absent.
                String groupNum = activity.manager.buildSyncJson(111);
                // The loading state is set before the request is sent; CreateGroupCallback
                // receives the response together with the type built from GroupInfoResponseType.
                activity.setLoadingViewState(1);
                CreateGroupCallback callback = new CreateGroupCallback(activity);
                WhistleApi api = WhistleApi.getInstance();
                String groupName = activity.defaultOrgName;
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("group_name", groupName);
                params.put("group_num", groupNum);
                Type type = new GroupInfoResponseType(api).getType();
                HttpExecutor.execute(new HttpRequestTask(100036, "m=authority&a=setCustomAuthorityGroupInfo", params,
                        callback, type, HttpRequest.HttpMethod.POST));
                break;
            }
            case 3: {
                if (activity.selectedOrgs.size() == 0 && activity.selectedUsers.size() == 0) {
                    CustomToast.createWithResource(activity, R.string.org_numbers_not_null, 0).show();
                    break;
                }
                // Same payload as mode 2, but it updates the existing group named by the groupId
                // extra, and UpdateGroupCallback handles the reply.
                String groupNum = activity.manager.buildSyncJson(111);
                activity.setLoadingViewState(1);
                activity.application.getCurrentUser().getUser_id();
                UpdateGroupCallback callback = new UpdateGroupCallback(activity);
                WhistleApi.getInstance().optCustomAuthorityGroup(activity.groupId, null, groupNum, 2, callback);
                break;
            }
            default:
                if (!OrgCacheManager.hasData()) {
                    CustomToast.createWithResource(activity, R.string.plase_select_receiver, 0).show();
                    break;
                }
                activity.finishWithResult();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // jumpMode is assigned before super.onCreate runs, and createRightView reads it.
        Bundle bundle = getIntent().getExtras();
        if(bundle !=null ){
            jumpMode = bundle.getInt("JUMP_TO_SELECT_USER");
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_user);
        setIphoneTitle("\u6dfb\u52a0\u63a5\u6536\u8303\u56f4");
        hideTitleDivider();
        setHideIMEWithoutEt(true);

        // The three actions share one receiver instance; onDestroy unregisters it with the
        // matching helper.
        BroadcastUtils.registerReceiver2(selectUpdateReceiver,
                        "com.prirarix.whistle.update_selected_user",
                        "com.prirarix.whistle.update_selected_user_from_search",
                        "com.prirarix.whistle.action_notice_is_canceled"
        );

        Bundle b = getIntent().getExtras();
        if(b != null){
            // Each mode sets its own title and the extra it needs later: msg_id for relay,
            // defaultOrgName for group creation, groupId for group update.
            switch(jumpMode){
                case 1: // relayMessage
                    setIphoneTitle(R.string.relay);
                    msgId = b.getString("msg_id");
                    break;
                case 2:
                    defaultOrgName = b.getString("defaultOrgName");
                    setIphoneTitle("\u6dfb\u52a0\u5206\u7ec4");
                    initialLoad = false;
                    break;
                case 3:
                    groupId = b.getString("groupId");
                    setIphoneTitle("\u6dfb\u52a0\u5206\u7ec4");
                    initialLoad = false;
                    break;
                default:
                    break;
            }
        }
        // The manager has to be set here, because both the restore branch and loadSelectionMaps
        // read from it.
        manager = application.getChatHelper();

        // After recreation the saved JSON strings go to SaveSelectionTask instead of the normal
        // setup. A string is null when onSaveInstanceState skipped that key because its map was
        // empty.
        if(savedInstanceState != null){
            String sOrgTree = savedInstanceState.getString("ORG_TREE");
            String sOrgInfo = savedInstanceState.getString("SELECT_ORG_JSON");
            String sCustomGroup = savedInstanceState.getString("SELECT_CUSTOM_ORG_JSON");
            String sOrgUser = savedInstanceState.getString("SELECT_USER_JSON");
            new SaveSelectionTask(this, sOrgTree, sOrgInfo, sCustomGroup, sOrgUser).execute();
        }else{
            loadSelectionMaps();
            initViews();
            // Mode 4 takes a snapshot: each temp map is a new HashMap over the live map's entries.
            // copySelectedFrom is then called on every snapshotted bean, and the sync methods
            // later compare getTempSelectedFrom with getSelectedFrom on these same beans.
            if(jumpMode == 4){
                orgTree = manager.getOrgTreeMap();
                tempSelectedCustomGroups = new HashMap<String,CustomOrgListBean.GroupInfo>();
                tempSelectedCustomGroups.putAll(selectedCustomGroups);

                tempSelectedOrgs = new HashMap<String,OrgInfoBean>();
                tempSelectedOrgs.putAll(selectedOrgs);
                tempSelectedAdhocs = new HashMap<String,AuthAdhocBean>();
                tempSelectedAdhocs.putAll(selectedAdhocs);
                tempSelectedLabels = new HashMap<String,AuthLabelBean>();
                tempSelectedLabels.putAll(selectedLabels);

                tempSelectedUsers = new HashMap<String,OrgUserBean>();
                tempSelectedUsers.putAll(selectedUsers);

                if(tempSelectedOrgs.size() > 0){
                    for(Map.Entry<String,OrgInfoBean> org : tempSelectedOrgs.entrySet()){
                        org.getValue().copySelectedFrom();
                    }
                }

                if(tempSelectedAdhocs.size() > 0){
                    for(Map.Entry<String,AuthAdhocBean> org : tempSelectedAdhocs.entrySet()){
                        org.getValue().copySelectedFrom();
                    }
                }


                if(tempSelectedLabels.size() > 0){
                    for(Map.Entry<String,AuthLabelBean> org : tempSelectedLabels.entrySet()){
                        org.getValue().copySelectedFrom();
                    }
                }

                if(tempSelectedUsers.size() > 0){
                    for(Map.Entry<String,OrgUserBean> org : tempSelectedUsers.entrySet()){
                        org.getValue().copySelectedFrom();
                    }
                }
            }
        }
    }

    @Override
    protected int getAnimType(){ return 1;}

    @Override
    protected View createLeftView() {
        View v = generateTextLeftView(R.string.cancel);
        v.setOnClickListener(leftClickListener);
        return v;
    }

    @Override
    protected View createRightView() {
        View view = null;
        if(jumpMode == 4 || jumpMode == 1){
            view = generateTextRightView(R.string.select_user_filter);
            view.setOnClickListener(new SelectFilterClick(this));
        }
        return view;
    }

    /**
     * Counts the keys of alpha that also appear in beta. For alpha {a,b,c} and beta {b,c,d} the
     * result is 2, and an empty alpha gives 0.
     */
    private static <K,V> int countCommonKeys(Map<K,V> alpha,Map<K,V> beta){
        int count = 0 ;

        for(Map.Entry<K,V> entry : alpha.entrySet()){
            if(beta.containsKey(entry.getKey()))
                count ++ ;
        }

        return count;
    }

    /**
     * Works per organization and authority pair, keyed by buildOrgAuthKey. The first loop sets
     * each authority in a snapshot bean's temp list on that bean whenever the live map lacks the
     * key or its bean lacks that authority. The second loop collects authorities in
     * getSelectedFrom that the temp list does not hold, then clears them on the live bean.
     * Example: temp {A}, live {A,B}; A is already selected, so nothing is set, B goes to the
     * remove list and ends cleared, leaving {A}.
     */
    final void syncOrgSelection() {

        String key;
        OrgInfoBean temOrg;
        List<Authority> remove;

        //遍历多选列表,将改变应用于内存缓存(选中时)
        for (Map.Entry<String, OrgInfoBean> org : tempSelectedOrgs
                .entrySet()) {
            temOrg = org.getValue();
            List<Authority> auths = temOrg.getTempSelectedFrom();

            for (Authority authNum : auths) {
                key = OrgCacheManager.buildOrgAuthKey(temOrg, authNum);

                OrgInfoBean beSelectOrg = selectedOrgs.get(key);

                if (beSelectOrg == null || (beSelectOrg != null && !beSelectOrg.isSelectedFrom(authNum))) {
                    tempSelectedOrgs.get(key).setSelectedFrom(authNum, true);
                }
            }

            remove = new ArrayList<Authority>();
            for (Authority authNum : temOrg.getSelectedFrom()) {
                key = OrgCacheManager.buildOrgAuthKey(temOrg, authNum);
                OrgInfoBean beSelectOrg = tempSelectedOrgs.get(key);

                if (beSelectOrg == null || (beSelectOrg != null && !auths.contains(authNum))) {
                    remove.add(authNum);
                }
            }

            // Clearing happens only after the loop over getSelectedFrom has finished, since
            // clearing may change the list being walked.
            if (remove.size() > 0) {
                for (Authority auth : remove) {
                    key = OrgCacheManager.buildOrgAuthKey(temOrg, auth);
                    selectedOrgs.get(key).setSelectedFrom(
                            auth, false);
                }
            }
        }

        // 删除selectecedOrgs中那些未被选中的org
        List<OrgInfoBean> delete = new ArrayList<OrgInfoBean>();
        for (Map.Entry<String, OrgInfoBean> org : selectedOrgs.entrySet()) {
            temOrg = org.getValue();
            if (temOrg.getTempSelectedFrom().size() == 0)
                delete.add(temOrg);
        }
        if (delete.size() > 0) {
            for (OrgInfoBean org : delete)
                org.removeSelected();
        }
    }

    /**
     * Same reconciliation as syncOrgSelection, but keyed by the bean id alone, and new flags are
     * set directly on the snapshot bean instead of through a map lookup.
     */
    final void syncAdhocSelection() {
        String key;
        AuthAdhocBean temOrg;
        List<Authority> remove;

        //遍历多选列表,将改变应用于内存缓存(选中时)
        for (Map.Entry<String, AuthAdhocBean> org : tempSelectedAdhocs
                .entrySet()) {
            temOrg = org.getValue();
            List<Authority> auths = temOrg.getTempSelectedFrom();

            for (Authority authNum : auths) {
                key = temOrg.getId();
                AuthAdhocBean beSelectOrg = selectedAdhocs.get(key);

                if (beSelectOrg == null || (beSelectOrg != null && !beSelectOrg.isSelectedFrom(authNum))) {
                    temOrg.setSelectedFrom(authNum, true);
                }
            }

            remove = new ArrayList<Authority>();
            for (Authority authNum : temOrg.getSelectedFrom()) {
                key = temOrg.getId();
                AuthAdhocBean beSelectOrg = tempSelectedAdhocs.get(key);

                if (beSelectOrg == null || (beSelectOrg != null && !auths.contains(authNum))) {
                    remove.add(authNum);
                }
            }

            if (remove.size() > 0) {
                for (Authority auth : remove) {
                    key = temOrg.getId();
                    selectedAdhocs.get(key).setSelectedFrom(
                            auth, false);
                }
            }
        }

        // 删除selectecedOrgs中那些未被选中的org
        List<AuthAdhocBean> delete = new ArrayList<AuthAdhocBean>();
        for (Map.Entry<String, AuthAdhocBean> org : selectedAdhocs.entrySet()) {
            temOrg = org.getValue();
            if (temOrg.getTempSelectedFrom().size() == 0)
                delete.add(temOrg);
        }
        if (delete.size() > 0) {
            for (AuthAdhocBean org : delete)
                org.removeSelected();
        }
    }

    /**
     * Same reconciliation as syncAdhocSelection, applied to label beans keyed by getId.
     */
    final void syncLabelSelection() {
        String key;
        AuthLabelBean temOrg;
        List<Authority> remove;

        //遍历多选列表,将改变应用于内存缓存(选中时)
        for (Map.Entry<String, AuthLabelBean> org : tempSelectedLabels
                .entrySet()) {
            temOrg = org.getValue();
            List<Authority> auths = temOrg.getTempSelectedFrom();

            for (Authority authNum : auths) {
                key = temOrg.getId();
                AuthLabelBean beSelectOrg = selectedLabels.get(key);

                if (beSelectOrg == null || (beSelectOrg != null && !beSelectOrg.isSelectedFrom(authNum))) {
                    temOrg.setSelectedFrom(authNum, true);
                }
            }

            remove = new ArrayList<Authority>();
            for (Authority authNum : temOrg.getSelectedFrom()) {
                key = temOrg.getId();
                AuthLabelBean beSelectOrg = tempSelectedLabels.get(key);

                if (beSelectOrg == null || (beSelectOrg != null && !auths.contains(authNum))) {
                    remove.add(authNum);
                }
            }

            if (remove.size() > 0) {
                for (Authority auth : remove) {
                    key = temOrg.getId();
                    selectedLabels.get(key).setSelectedFrom(
                            auth, false);
                }
            }
        }

        // 删除selectecedOrgs中那些未被选中的org
        List<AuthLabelBean> delete = new ArrayList<AuthLabelBean>();
        for (Map.Entry<String, AuthLabelBean> org : selectedLabels.entrySet()) {
            temOrg = org.getValue();
            if (temOrg.getTempSelectedFrom().size() == 0)
                delete.add(temOrg);
        }
        if (delete.size() > 0) {
            for (AuthLabelBean org : delete)
                org.removeSelected();
        }
    }

    /**
     * Same reconciliation, with users keyed by getUser_id; the temp and live lookups both use that
     * id.
     */
    final void syncUserSelection() {
        String key;
        OrgUserBean temUser;
        List<Authority> remove;

        //遍历多选列表,将改变应用于内存缓存(选中时)
        for (Map.Entry<String, OrgUserBean> org : tempSelectedUsers
                .entrySet()) {
            temUser = org.getValue();
            List<Authority> auths = temUser.getTempSelectedFrom();

            for (Authority authNum : auths) {
                key = temUser.getUser_id();
                OrgUserBean beSelectOrg = selectedUsers.get(key);

                if (beSelectOrg == null || (beSelectOrg != null && !beSelectOrg.isSelectedFrom(authNum))) {
                    tempSelectedUsers.get(temUser.getUser_id()).setSelectedFrom(authNum, true);
                }
            }

            remove = new ArrayList<Authority>();
            for (Authority authNum : temUser.getSelectedFrom()) {
                key = temUser.getUser_id();
                OrgUserBean beSelectOrg = tempSelectedUsers.get(key);

                if (beSelectOrg == null || (beSelectOrg != null && !auths.contains(authNum))) {
                    remove.add(authNum);
                }
            }

            if (remove.size() > 0) {
                for (Authority auth : remove) {
                    selectedUsers.get(temUser.getUser_id()).setSelectedFrom(auth, false);
                }
            }
        }

        // 删除selectecedOrgs中那些未被选中的org
        List<OrgUserBean> delete = new ArrayList<OrgUserBean>();
        for (Map.Entry<String, OrgUserBean> org : selectedUsers.entrySet()) {
            temUser = org.getValue();
            if (temUser.getTempSelectedFrom().size() == 0)
                delete.add(temUser);
        }
        if (delete.size() > 0) {
            for (OrgUserBean org : delete)
                org.removeSelected();
        }
    }


    @Override
    public void onBackPressed() {

        if(fragmentStack.size() == 2){
            exitView.performClick();
        }else if(fragmentStack.size() > 1)
            crumbViews.get(crumbViews.size() - 2).performClick();
        else{
            leftClickListener.onClick(leftView);
        }

    }

    /**
     * Must run before initViews, because refreshSummary at the end of initViews reads these maps.
     */
    final void loadSelectionMaps(){
        selectedOrgs = manager.getOrgInfoMap();
        selectedUsers = manager.getOrgUserMap();
        selectedCustomGroups = manager.getGroupInfoMap();
        selectedAdhocs = manager.getAuthAdhocMap();
        selectedLabels = manager.getAuthLabelMap();
    }

    /**
     * The crumb bar starts hidden until showCrumbBar is called. The search and content fragments
     * are added in one transaction, but only the content fragment is pushed on fragmentStack, so
     * popFragments never removes the search fragment.
     */
    final void initViews(){

        crumbBar = findViewById(R.id.act_select_user_crumb_bar);
        crumbBar.setVisibility(View.GONE);

        exitView = findViewById(R.id.act_select_user_exit);
        exitView.setOnClickListener(exitClickListener);

        crumbScrollView = (HorizontalScrollView)findViewById(R.id.crumb_bar_hsv);
        crumbContainer = (LinearLayout)findViewById(R.id.crumb_bar_content);

        selectedLayout = findViewById(R.id.ll_act_select_user_selected);
        selectedLayout.setOnClickListener(this);
        summaryText = (TextView)findViewById(R.id.tv_act_select_user_desc);

        okButton = findViewById(R.id.btn_act_select_user_ok);
        okButton.setOnClickListener(new TipsClick(this));

        crumbViews = new ArrayList<View>();

        // This listener is removed in onDestroy with the API-level-appropriate call.
        layoutListener = new ScrollToEndListener(this);
        crumbContainer.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        searchFragment = new ContactSearchFragment();

        searchFragment.searchContainer = findViewById(R.id.act_select_user_search);

        contentFragment = new SelectUserFragment();
        // The content fragment's flags depend on jumpMode, so jumpMode has to be set before
        // initViews runs.
        if(jumpMode == 2 || jumpMode == 3) // jump to add custom group
            contentFragment.isNoticeAuth = false;

        if(jumpMode == 1) // jump to relay message
            contentFragment.showAllAuthorities = true;


        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        ft.add(R.id.act_select_user_search,searchFragment);
        ft.add(R.id.act_select_user_content, contentFragment);
        ft.commit();

        fragmentStack.add(contentFragment);

        currentFragment = contentFragment;

        refreshSummary();

    }

    /**
     * Pushes the fragment and its crumb together, which keeps crumbViews one behind fragmentStack.
     * The new crumb gets a 5dp left margin.
     */
    public final void addCrumb(String orgName,Fragment fragment){
        fragmentStack.add(fragment);
        TextView crumb = (TextView) View.inflate(this,R.layout.item_crumb,null);
        crumb.setText(WhistleUtils.getDisplayText(orgName));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        int margin = DensityUtils.dip2px(this,5.0F);
        lp.setMargins(margin,0,0,0);
        crumb.setLayoutParams(lp) ;
        crumb.setOnClickListener(new CrumbClickListener(fragment));
        crumbContainer.addView(crumb);

        // The crumb that was last until now is enabled again so it can be clicked to go back;
        // crumb clicks disable the crumb of the level being shown.
        if(crumbViews.size() > 0){
            TextView t = (TextView)crumbViews.get(crumbViews.size()-1);
            t.setEnabled(true);
        }

        crumbViews.add(crumb);

        // The slide animation is skipped only in the custom-group modes 2 and 3 when the name
        // equals the all_group string.
        int animId = 0;
        if ((jumpMode == 2 || jumpMode == 3 )
                && getResources().getString(R.string.all_group).equals(orgName)) {
            animId = -1;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (animId == 0) {
            ft.setCustomAnimations(R.anim.fm_right_in, R.anim.fm_left_out);
        }
        // The fragment is added on top, not replaced, so the levels below stay in the container
        // until popFragments removes them.
        ft.add(R.id.act_select_user_content, fragment).commit();

        currentFragment = fragment;
    }

    /**
     * Each nonempty count adds a piece ending in '+', and the last '+' is cut off afterwards. For
     * example, 2 organizations plus 1 adhoc give a count of 3, no groups and 4 users give a string
     * with two pieces and a single '+' between them. The filter suffix is joined with '+' when
     * other pieces exist, or stands alone when none do.
     */
    public final void refreshSummary(){
        String summary = "";

        int oPlusAPlusLCount = selectedOrgs.size() + selectedAdhocs.size() + selectedLabels.size();
        if(oPlusAPlusLCount > 0){
            summary = oPlusAPlusLCount + "\u4e2a\u7ec4\u7ec7+";
        }

        if(selectedCustomGroups.size() > 0){
            summary += selectedCustomGroups.size() + "\u4e2a\u7ec4+";
        }
        if(selectedUsers.size() > 0){
            summary += selectedUsers.size() + "\u4e2a\u4eba+";
        }

        // Both the confirm button and the selected-list entry stay disabled while OrgCacheManager
        // reports no data.
        okButton.setEnabled(OrgCacheManager.hasData());
        selectedLayout.setEnabled(OrgCacheManager.hasData());

        if(!TextUtils.isEmpty(summary)){
            summary  = summary.substring(0,summary.length()-1);
        }

        if(!TextUtils.isEmpty(summary) && manager.getFilterItemMap().size() > 0){
            summary += "+\u7b5b\u9009\u6761\u4ef6";

        }else if(TextUtils.isEmpty(summary) && manager.getFilterItemMap().size() > 0){
            summary += "\u7b5b\u9009\u6761\u4ef6";
        }

        summaryText.setText(summary);

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.ll_act_select_user_selected){
            Intent intent = new Intent(this, SelectedUserActivity.class);
            intent.putExtra("JUMP_TO_SELECT_USER", jumpMode);
            startActivityForResult(intent, 1);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1){
            refreshFragments();
            refreshSummary();
        }else if(requestCode == 110){
            refreshSummary();
        }
    }

    /**
     * Only the current fragment is refreshed, along with the search results while a search is
     * active.
     */
    final void refreshFragments(){

        if(currentFragment != null && currentFragment instanceof SelectUserFragment) {

            SelectUserFragment fragment = (SelectUserFragment)currentFragment;
            fragment.adapter.notifyDataSetChanged();
            if(fragment.recentView != null ) {
                fragment.recentView.refreshChecked();
            }
        }

        if(currentFragment != null && currentFragment instanceof ContactSelectFragment){

            ContactSelectFragment fragment = (ContactSelectFragment) currentFragment;

            // Recounts the rows of a ContactSelectFragment that are selected under its authority,
            // either directly or through a parent. The check-all box is checked when the
            // fragment's own organization is selected, or when the counts cover every row; for
            // example, 5 rows with 3 organizations and 2 users selected.
            if(fragment.checkAllBox != null){
                fragment.selectedOrgCount = 0;
                fragment.selectedUserCount = 0;
                if( fragment.orgList != null && fragment.orgList.size() > 0){
                    for(OrgInfoBean org: fragment.orgList){
                        fragment.selectedOrgCount += (org.isSelectedFrom(fragment.authority) || org.isParentSelectedFrom(fragment.authority)) ?  1 : 0;
                    }
                }

                if( fragment.userList != null && fragment.userList.size() > 0){
                    for(OrgUserBean user: fragment.userList){
                        fragment.selectedUserCount += (user.isSelectedFrom(fragment.authority) || user.isParentSelectedFrom(fragment.authority)) ? 1 : 0;
                    }
                }
                
                boolean isSelectedFromAll = (fragment.orgInfo).isSelectedFrom(fragment.authority) || (fragment.orgInfo).isParentSelectedFrom(fragment.authority) ;
                boolean isCheckedAll = isSelectedFromAll || (fragment.rows.size() == (fragment.selectedOrgCount + fragment.selectedUserCount));
                fragment.checkAllBox.setChecked(isCheckedAll);
            }
            fragment.adapter.notifyDataSetChanged();
        }

        if(searchFragment.searching){
            if(searchFragment.resultAdapter != null)
                searchFragment.resultAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns three extras built by the manager and finishes with RESULT_OK.
     */
    final void finishWithResult(){

        OrgCacheManager orgCache = application.getChatHelper();

        Intent intent = new Intent();
        intent.putExtra("JSON", orgCache.buildSyncJson(110));
        intent.putExtra("filterJson", OrgCacheManager.getFilterParamsEncoded());
        intent.putExtra("RECEIVER_BEAN", orgCache.getSerializeJson());
        setResult(RESULT_OK,intent);
        finish();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The tree is always saved, while each selection map is saved only when it is nonempty, so
        // onCreate has to accept null for the missing keys.
        outState.putString("ORG_TREE", manager.orgTreeToJson());
        if(selectedOrgs.size() > 0)
            outState.putString("SELECT_ORG_JSON",manager.orgInfoToJson());

        if(selectedUsers.size() > 0)
            outState.putString("SELECT_USER_JSON",manager.orgUserToJson());

        if(selectedCustomGroups.size() > 0)
            outState.putString("SELECT_CUSTOM_ORG_JSON", manager.groupInfoToJson());

        super.onSaveInstanceState(outState);
    }

    public final void showCrumbBar() {
        crumbBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        BroadcastUtils.unregisterReceiver2(selectUpdateReceiver);
        handler.removeCallbacksAndMessages(null);
        // removeOnGlobalLayoutListener was added in API 16; older versions only have the
        // deprecated removeGlobalOnLayoutListener.
        if (Build.VERSION.SDK_INT >= 16) {
            crumbContainer.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        } else {
            crumbContainer.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }
        super.onDestroy();
    }

    /**
     * One is created per crumb, holding the fragment that crumb returns to; clicks closer together
     * than 1000 ms are ignored.
     */
    private final class CrumbClickListener extends ThrottledClickListener {

        private Fragment targetFragment;

        public CrumbClickListener(Fragment fragment) {
            this.targetFragment = fragment;
            this.intervalMillis = 1000;
        }

        @Override
        public final void onThrottledClick(View v) {

            // The clicked crumb becomes the current level and is disabled. Every crumb after it is
            // removed from the bar and from crumbViews, and this assumes the bar's children line
            // up with crumbViews. Example: with crumbs [c0,c1,c2], clicking c0 gives index 1,
            // removes two views, leaves crumbViews as [c0], and then popFragments(2) keeps the
            // root and c0's fragment.
            currentFragment = targetFragment;
            v.setEnabled(false);
            int index = crumbViews.indexOf(v) + 1;
            crumbContainer.removeViews(index, crumbContainer.getChildCount() - index);
            int size = crumbViews.size();
            for (int i = index; i < size; i++) {
                crumbViews.remove(crumbViews.size() - 1);
            }

            // the first fragment on the stack has no crumb, so fragment positions are one ahead
            popFragments(SelectUserActivity.this, index + 1);
        }
    }



}
