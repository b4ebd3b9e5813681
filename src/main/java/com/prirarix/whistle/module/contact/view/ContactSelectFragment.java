/*
 * Shows one level of an organization tree as a selectable list for one authority and parent org.
 * The caller must set authType, orgInfo and authority before the view is created, because
 * createContentView reads orgInfo and authority at once. createContentView builds a check-all
 * header row and the adapter, takes the cache maps from OrgCacheManager and calls fetchData.
 * fetchData either sends a request whose success reaches fillRows through OrgTreeCallback, or
 * fills rows from the cached tree. The click listeners toggle selection per authority and keep
 * selectedOrgCount and selectedUserCount in step with rows.size() to drive the check-all box;
 * opening an org pushes a child fragment of type 102.
 */
package com.prirarix.whistle.module.contact.view;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.BaseFragment;
import com.prirarix.whistle.common.entity.AuthAdhocBean;
import com.prirarix.whistle.common.entity.AuthLabelBean;
import com.prirarix.whistle.common.entity.AuthorityListBean;
import com.prirarix.whistle.common.entity.BaseBean;
import com.prirarix.whistle.common.entity.OrgInfoBean;
import com.prirarix.whistle.common.entity.OrgTreeBean;
import com.prirarix.whistle.common.entity.OrgUserBean;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.http.HttpExecutor;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.http.OrgTreeResponseType3;
import com.prirarix.whistle.common.http.OrgTreeResponseType4;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.manager.OrgCacheManager;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.CheckBtnResID;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;
import com.prirarix.whistle.common.widget.AppListAdapter;
import com.prirarix.whistle.common.widget.CustomHeadView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactSelectFragment extends BaseFragment {
	private static final int[] LAYOUT_IDS = { R.layout.item_list_fm };
	/**
	 * Same length and order as ROW_KEYS, registered under the one layout id, so each entry is the
	 * target view for the row key at the same index; that is why cb_item, tv_item_desc and
	 * tv_item_name appear twice.
	 */
	private static final int[] VIEW_IDS = { R.id.tv_item_name, R.id.iv_item_head, R.id.iv_item_right, R.id.ll_item, R.id.cb_item, R.id.cb_item, R.id.tv_item_desc, R.id.tv_item_desc, R.id.tv_item_name };
	/**
	 * fillRows writes values as ROW_KEYS[n], so reordering this array changes which value lands
	 * under which key and view.
	 */
	private static final String[] ROW_KEYS = { "name", "head", "show_arrow", "onItemClick", "isSelected", "checkBoxClick", "showOrgText", "OrgText", "isTeacher" };

	private View rootView;
	private ListView listView;
	private View checkAllRow;
	/**
	 * Package-private so CheckAllRowClickListener can click it and fillRows and the item listeners
	 * can check or uncheck it.
	 */
	CheckBox checkAllBox;

	SelectUserActivity activity;
	/**
	 * One map per list item, cleared and rebuilt by fillRows; the adapter is built on this same
	 * list, so notifyDataSetChanged shows the new contents.
	 */
	List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();

	/**
	 * The five cache maps are assigned in createContentView; fetchData and fillRows look beans and
	 * trees up in them, and fillRows writes the tree back to treeCache.
	 */
	private Map<String, OrgTreeBean> treeCache;
	private Map<String, OrgUserBean> userCache;
	private Map<String, OrgInfoBean> orgInfoCache;
    private Map<String, AuthAdhocBean> adhocCache;
    private Map<String, AuthLabelBean> labelCache;

	AppListAdapter adapter;
	OrgTreeBean orgTree;
	List<OrgInfoBean> orgList;
	List<AuthAdhocBean> adhocList;
    List<AuthLabelBean> labelList;
	List<OrgUserBean> userList;
	/**
	 * Counts selected orgs, adhocs and labels together; selectedUserCount counts users, and their
	 * sum is compared with rows.size() to decide the check-all state.
	 */
	int selectedOrgCount;
	int selectedUserCount;

	/**
	 * Chooses the request fetchData sends: 101 to 104 each send a different call, and any other
	 * value sends nothing.
	 */
	int authType;
	/**
	 * The parent whose children are listed; fillRows records it as each child's parent for the
	 * current authority.
	 */
	OrgInfoBean orgInfo;
	AuthorityListBean.Authority authority;

	private LoadingResponseCallback dataCallback = new OrgTreeCallback(this);
	/**
	 * One shared instance serves every user, adhoc and label row, because it only clicks the row's
	 * own checkbox.
	 */
	private View.OnClickListener rowClickListener = new ItemRowClickListener(this);

	@Override
	public final View createContentView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_list, container, false);

		// The host activity must be a SelectUserActivity; the cast throws for any other.
		this.activity = (SelectUserActivity) getActivity();

		// Get ListView from layout and create header view
		listView = (ListView) rootView.findViewById(R.id.lv_list);
		checkAllRow = View.inflate(activity, R.layout.item_list_check_all, null);
		checkAllBox = (CheckBox) checkAllRow.findViewById(R.id.cb_item_check_all);
		// Starts checked when the parent org is selected itself or through its own parent;
		// fillRows later counts every row as selected while this is checked.
		checkAllBox.setChecked(orgInfo.isSelectedFrom(authority) || orgInfo.isParentSelectedFrom(authority));

        checkAllRow.setOnClickListener(new CheckAllRowClickListener(this));
        checkAllBox.setOnClickListener(new CheckAllCheckedListener(this));

        // Stays hidden until fillRows finds at least one item, so an empty level shows no
        // check-all row.
        checkAllRow.setVisibility(View.GONE);
        // Added before setAdapter, which ListView requires for headers on older Android releases.
        listView.addHeaderView(checkAllRow);

		// Map the row keys and view ids to the item layout
		Map<Integer, String[]> rowsMapping = new HashMap<Integer, String[]>();
		rowsMapping.put(LAYOUT_IDS[0], ROW_KEYS);

		Map<Integer, int[]> viewsMapping = new HashMap<Integer, int[]>();
		viewsMapping.put(LAYOUT_IDS[0], VIEW_IDS);

		adapter = new AppListAdapter(activity, rows, LAYOUT_IDS, rowsMapping, viewsMapping, ImageLoaderUtils.appDefHeadOptions);
		// Handles the teacher flag, head images and checkbox icons that need more than plain value
		// binding.
		adapter.viewBinder = new ItemViewBinder();
		listView.setAdapter(adapter);

		// Get cacheManager
		OrgCacheManager cacheManager = app.getChatHelper();
		treeCache = cacheManager.getOrgTreeMap();
		userCache = cacheManager.getOrgUserMap();
		orgInfoCache = cacheManager.getOrgInfoMap();
        adhocCache = cacheManager.getAuthAdhocMap();
        labelCache = cacheManager.getAuthLabelMap();

		// Load data when the network is available
		if(WhistleUtils.checkNetworkQuietly(activity, loadingView)) {
			// When the check fails nothing is loaded here; LoadingStateListener.onRetry calls
			// fetchData again later.
			fetchData();
		}

		// Set loading state listener
		setLoadingListener(new LoadingStateListener(this));

		return rootView;
	}

    /**
     * Loads this level either over the network or from treeCache; both paths end in fillRows, the
     * network one through OrgTreeCallback.
     */
    final void fetchData() {
        setLoadingProgress(1);

		// Selected child orgs plus selected child users under this authority id; a value above
		// zero keeps the cached tree.
		int selectCount = orgInfo.getSelectedChildOrgCount(authority.getAuthority_id()) + orgInfo.getSelectedChildUserCount(authority.getAuthority_id());

		// 当前组织可选且未选中、下级也没有选中项，或者缓存中没有时，从网络获取
        if ( ( orgInfo.isCanChecked() && !orgInfo.isSelectedFrom(authority) && selectCount <= 0 ) || !treeCache.containsKey(OrgCacheManager.buildOrgAuthKey(orgInfo, authority))) {
            // Every request passes dataCallback. A cached tree is reused when the org or any of
            // its children is already selected, so those bean states are kept rather than replaced
            // by fresh data.
            switch (authType) {
                case 101: {
                    WhistleApi api = WhistleApi.getInstance();
                    String authorityId = authority.getAuthority_id();
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("authority_id", authorityId);
                    Type type = new OrgTreeResponseType3(api).getType();
                    // POST with only authority_id; the reply type comes from OrgTreeResponseType3.
                    HttpExecutor.execute(new HttpRequestTask(100033, "m=authority&a=getUsrAuthorityList", params, dataCallback, type, HttpRequest.HttpMethod.POST));
                    break;
                }
                case 102: {
                    WhistleApi api = WhistleApi.getInstance();
                    String organizationId = orgInfo.getOrganization_id();
                    String recvUserLable = authority.getRecv_user_lable();
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("parent_id", organizationId);
                    params.put("recv_user_lable", recvUserLable);
                    Type type = new OrgTreeResponseType4(api).getType();
                    // POST with the current org as parent_id and the authority's recv_user_lable;
                    // this is the path child fragments use.
                    HttpExecutor.execute(new HttpRequestTask(100034, "m=authority&a=getAuthorityOrgInfo", params, dataCallback, type, HttpRequest.HttpMethod.POST));
                    break;
                }
                case 103:
                    WhistleApi.getInstance().getOrgInfo(orgInfo.getOrganization_id(), dataCallback);
                    break;
                case 104:
                    // This type depends on the current user's identity, not on orgInfo.
                    WhistleApi.getInstance().getClassInfo(app.getCurrentUser().getIdentity(), dataCallback);
                    break;
                default:
                    break;
            }

		} else {
            // Fill rows
            orgTree = treeCache.get(OrgCacheManager.buildOrgAuthKey(orgInfo, authority));
            // orgTree must be set first, because fillRows reads all four lists from it.
            fillRows();
		}

	}

    /**
     * Rebuilds rows from orgTree. Each list must be non-null, since size() is called on each
     * directly. Cached bean instances are swapped in so selection state stays shared, and each
     * selected item is counted.
     */
    final void fillRows() {
		// Clear rows
		rows.clear();

		// Get data
		orgList = orgTree.getOrg();
		userList = orgTree.getUser();
		adhocList = orgTree.getAdhoc();
		labelList = orgTree.getLabel();

        // 教师是否有子组织
        if ( app.getCurrentUser().isTeacher() && authType == 104) {
            // Only a teacher under type 104 updates the app's child-org flag; any other case
            // leaves it unchanged.
            app.setHasChildOrg(orgList != null && orgList.size() > 0);
        }

		// Check data size
		if (orgList.size() <= 0 && userList.size() <= 0 && adhocList.size() <= 0 && labelList.size() <= 0) {
			// With no items the rows are cleared, but the adapter is not notified, the header
			// stays hidden and treeCache is not updated.
			setLoadingRange(R.string.number_list_is_empty, R.drawable.icon_connect_book_or_search_result_empty);
		} else {

			// Make rows for organizations
			if (orgList.size() > 0) {
				selectedOrgCount = 0;
				selectedUserCount = 0;
				for (int i = 0; i < orgList.size(); i++) {
					OrgInfoBean orgInfo = orgList.get(i);
					// The list slot is overwritten with the cached instance, so the check-all
					// loops and the row both act on the object that holds the saved selection.
					if (orgInfoCache.containsKey(OrgCacheManager.buildOrgLabelKey(orgInfo, authority))) {
						orgInfo = orgInfoCache.get(OrgCacheManager.buildOrgLabelKey(orgInfo, authority));
						orgList.set(i, orgInfo);
					}
					if (orgInfo.getParentInfo(authority) == null) {
						// The local orgInfo shadows the field here, so this.orgInfo names the
						// parent; a parent already recorded for this authority is kept.
						orgInfo.addParentInfo(authority, this.orgInfo);
					}
                    if ( orgInfo.getAuth().size() <= 0) {
                        // An org with an empty auth list gets the current authority added.
                        orgInfo.getAuth().add(authority);
                    }
					// A row counts when it is selected itself or when the check-all box is
					// checked, which at first reflects the parent's state from createContentView.
					if (orgInfo.isSelectedFrom(authority) || checkAllBox.isChecked()) {
						selectedOrgCount++;
					}

					Map<String, Object> row = new HashMap<String, Object>();
					row.put(ROW_KEYS[0], orgInfo.getName());
					row.put(ROW_KEYS[1], orgInfo);
					row.put(ROW_KEYS[2], true);
					// Only org rows open a child level on tap and show an arrow; their checkbox
					// toggles selection separately.
					row.put(ROW_KEYS[3], new OrgInfoEnterListener(orgInfo));
					row.put(ROW_KEYS[4], orgInfo);
					row.put(ROW_KEYS[5], new OrgInfoClickListener(orgInfo));

                    // 上级组织
                    List<OrgInfoBean> orgPath = orgInfo.getOrgPath();
                    String str_parent_name = "";
                    if ( orgPath != null && orgPath.size() > 1) {
                        // Orgs show the second-to-last path entry and users the last one: for a
                        // path of size 3, an org row shows index 1 and a user row shows index 2.
                        str_parent_name = orgPath.get(orgPath.size() - 2).getName();
                    }

                    // The desc view is shown only when a parent name was found.
                    row.put(ROW_KEYS[6], !TextUtils.isEmpty(str_parent_name));
                    row.put(ROW_KEYS[7], str_parent_name);
                    row.put(ROW_KEYS[8], false);

					rows.add(row);
				}
			}

			// Make rows for users
			if (userList.size() > 0) {
				for (int i = 0; i < userList.size(); i++) {
					OrgUserBean userInfo = userList.get(i);
					// Users are looked up by user id, while orgs use buildOrgLabelKey with the
					// authority.
					if (userCache.containsKey(userInfo.getUser_id())) {
						userInfo = userCache.get(userInfo.getUser_id());
						userList.set(i, userInfo);
					}
					if (userInfo.getParentInfo(authority) == null) {
						// No local shadows here, so orgInfo is the fragment's parent org.
						userInfo.addParentInfo(authority, orgInfo);
					}
					if (userInfo.isSelectedFrom(authority) || checkAllBox.isChecked()) {
						selectedUserCount++;
					}

					Map<String, Object> row = new HashMap<String, Object>();
					row.put(ROW_KEYS[0], userInfo.getName());
					row.put(ROW_KEYS[1], userInfo);
					row.put(ROW_KEYS[2], false);
					row.put(ROW_KEYS[3], rowClickListener);
					row.put(ROW_KEYS[4], userInfo);
					row.put(ROW_KEYS[5], new OrgUserClickListener(userInfo));

                    // 上级组织
                    List<OrgInfoBean> orgPath = userInfo.getOrgPath();
                    String str_parent_name = "";
                    if ( orgPath != null && orgPath.size() > 0) {
                        str_parent_name = orgPath.get(orgPath.size() - 1).getName();
                    }

                    row.put(ROW_KEYS[6], !TextUtils.isEmpty(str_parent_name));
					row.put(ROW_KEYS[7], str_parent_name);
                    // True makes ItemViewBinder draw the teacher flag after the name.
                    row.put(ROW_KEYS[8], userInfo.isTeacher());

					rows.add(row);
				}
			}


            // 临时群显示
            if ( adhocList.size() > 0 ) {
                for (int i = 0; i < adhocList.size(); i++) {
                    AuthAdhocBean adhoc = adhocList.get(i);
                    if (adhocCache.containsKey(adhoc.getId())) {
                        adhoc = adhocCache.get(adhoc.getId());
                        adhocList.set(i, adhoc);
                    }

                    // Adhocs and labels count toward selectedOrgCount, not selectedUserCount.
                    if (adhoc.isSelectedFrom(authority) || checkAllBox.isChecked()) {
                        selectedOrgCount++;
                    }

                    Map<String, Object> row = new HashMap<String, Object>();
                    row.put(ROW_KEYS[0], adhoc.getName());
                    row.put(ROW_KEYS[1], adhoc);
                    row.put(ROW_KEYS[2], false);
                    row.put(ROW_KEYS[3], rowClickListener);
                    row.put(ROW_KEYS[4], adhoc);
                    row.put(ROW_KEYS[5], new AuthAdhocClickListener(adhoc));
                    // Adhoc and label rows show no parent text.
                    row.put(ROW_KEYS[6], false);
                    row.put(ROW_KEYS[7], "");
                    row.put(ROW_KEYS[8], false);

                    rows.add(row);
                }
            }

            // 标签显示
            if ( labelList.size() > 0 ) {
                for (int i = 0; i < labelList.size(); i++) {
                    AuthLabelBean label = labelList.get(i);
                    if (labelCache.containsKey(label.getId())) {
                        label = labelCache.get(label.getId());
                        labelList.set(i, label);
                    }

                    if (label.isSelectedFrom(authority) || checkAllBox.isChecked()) {
                        selectedOrgCount++;
                    }

                    Map<String, Object> row = new HashMap<String, Object>();
                    row.put(ROW_KEYS[0], label.getName());
                    row.put(ROW_KEYS[1], label);
                    row.put(ROW_KEYS[2], false);
                    row.put(ROW_KEYS[3], rowClickListener);
                    row.put(ROW_KEYS[4], label);
                    row.put(ROW_KEYS[5], new AuthLabelClickListener(label));
                    row.put(ROW_KEYS[6], false);
                    row.put(ROW_KEYS[7], "");
                    row.put(ROW_KEYS[8], false);

                    rows.add(row);
                }
            }

			// 设置全选与全不选
			checkAllBox.setChecked(rows.size() == (selectedUserCount + selectedOrgCount));

			// Update cache
			treeCache.put(OrgCacheManager.buildOrgAuthKey(orgInfo, authority), orgTree);

            checkAllRow.setVisibility(View.VISIBLE);
            loadingView.hideLoading();
            adapter.notifyDataSetChanged();
		}
	}

    /**
     * Returns true for the view and data pairs it binds and false for all others.
     */
    private final class ItemViewBinder implements AppListAdapter.GroupedItemBinder {

		@Override
		public final boolean setViewValue(View view, Object data, Object extraData) {
			boolean handled = false;
			// tv_item_name receives both the name String and the isTeacher Boolean; only the
			// Boolean is handled here.
			if (view.getId() == R.id.tv_item_name && data instanceof Boolean) {

				TextView tv_item_name = (TextView)view;

                Boolean bData = (Boolean)data;
                if ( bData ) {
                    // 针对当前教师后面添加一个标志头像
                    tv_item_name.setCompoundDrawablePadding((int) activity.getResources().getDimension(R.dimen.padding_flag_teacher));
                    Drawable flagTeacher = activity.getResources().getDrawable(R.drawable.icon_flag_teacher);
                    // setCompoundDrawables uses the drawable's bounds, so they are set to its
                    // minimum size first.
                    flagTeacher.setBounds(0, 0, flagTeacher.getMinimumWidth(), flagTeacher.getMinimumHeight());

                    tv_item_name.setCompoundDrawables(null, null, flagTeacher, null);
                } else {
                    // Clears the padding and drawables so a reused row view drops an earlier
                    // teacher flag.
                    tv_item_name.setCompoundDrawablePadding(0);
                    tv_item_name.setCompoundDrawables(null,null,null,null);
                }

				handled = true;
			} else if (view.getId() == R.id.iv_item_head && data instanceof OrgInfoBean) {
				((CustomHeadView) view).setOrgInfo((OrgInfoBean) data);
				handled = true;
			} else if (view.getId() == R.id.iv_item_head && data instanceof OrgUserBean) {
				((CustomHeadView) view).setUser((UserBean) data);
				handled = true;
			} else if ( view.getId() == R.id.iv_item_head && ( data instanceof AuthAdhocBean || data instanceof AuthLabelBean ) ) {
                ((CustomHeadView) view).setName(((BaseBean)data).getName());
                handled = true;
            } else if (view.getId() == R.id.cb_item && data instanceof OrgInfoBean) {
				view.setVisibility(View.VISIBLE);
				int resId = CheckBtnResID.UNCHECKED.getResId();

                if ( ((OrgInfoBean) data).isSelectedFrom(authority) || ((OrgInfoBean) data).isParentSelectedFrom(authority) ) {
                    resId = CheckBtnResID.CHECKED.getResId();
                } else {
                    // Shows a partial check when any child user or org is selected: nothing
                    // selected on the org itself plus 2 selected child users gives CHECKED_PART.
                    int selectedCount = ((OrgInfoBean) data).getSelectedChildUserCount(authority.getAuthority_id()) + ((OrgInfoBean) data).getSelectedChildOrgCount(authority.getAuthority_id());
                    if (selectedCount != 0) {
                        resId = CheckBtnResID.CHECKED_PART.getResId();
                    }
                }

				((ImageView) view).setImageResource(resId);
				handled = true;
			} else if (view.getId() == R.id.cb_item && data instanceof OrgUserBean) {
				view.setVisibility(View.VISIBLE);
				int resId = CheckBtnResID.UNCHECKED.getResId();
                // User rows have no partial state: checked directly or through a parent, otherwise
                // unchecked.
                if ( ((OrgUserBean) data).isSelectedFrom(authority) || ((OrgUserBean) data).isParentSelectedFrom(authority) ) {
                    resId = CheckBtnResID.CHECKED.getResId();
                }

				((ImageView) view).setImageResource(resId);
				handled = true;
			} else if (view.getId() == R.id.cb_item && data instanceof AuthAdhocBean) {
				view.setVisibility(View.VISIBLE);
				int resId = CheckBtnResID.UNCHECKED.getResId();
                if ( ((AuthAdhocBean) data).isSelectedFrom(authority) ) {
                    resId = CheckBtnResID.CHECKED.getResId();
                }
				((ImageView) view).setImageResource(resId);
				handled = true;
			} else if ( view.getId() == R.id.cb_item && data instanceof AuthLabelBean ) {
                view.setVisibility(View.VISIBLE);
                int resId = CheckBtnResID.UNCHECKED.getResId();
                if ( ((AuthLabelBean) data).isSelectedFrom(authority) ) {
                    resId = CheckBtnResID.CHECKED.getResId();
                }
                ((ImageView) view).setImageResource(resId);
                handled = true;
            }

            return handled;
		}
	}

	/**
	 * Toggles one org's selection for the authority, redraws its checkbox, adjusts
	 * selectedOrgCount and keeps the check-all box in step before broadcasting.
	 */
	private final class OrgInfoClickListener implements View.OnClickListener {
		private OrgInfoBean orgInfo;

		public OrgInfoClickListener(OrgInfoBean orgInfo) {
			this.orgInfo = orgInfo;
		}

		@Override
		public final void onClick(View view) {
			// New state: true only when neither the org nor its parent is selected. With a
			// selected parent it becomes false, yet the icon below stays checked through the
			// parent.
			boolean isSelected = !orgInfo.isSelectedFrom(authority) && !orgInfo.isParentSelectedFrom(authority);

			orgInfo.setSelectedFrom(authority, isSelected);
			ImageView icon = (ImageView) view;
			int resId = CheckBtnResID.UNCHECKED.getResId();

			if ( orgInfo.isSelectedFrom(authority) || orgInfo.isParentSelectedFrom(authority) ) {
                resId = CheckBtnResID.CHECKED.getResId();
            }

			icon.setImageResource(resId);

            // Clearing any item clears the check-all box.
            if ( !isSelected && checkAllBox != null && checkAllBox.isChecked() ) {
                checkAllBox.setChecked(false);
            }

            if ( checkAllBox != null ) {
                // Each click moves the counter by exactly one in the chosen direction.
                selectedOrgCount = isSelected ? selectedOrgCount + 1 : selectedOrgCount - 1;
                // Re-checks the box when the parent still covers this item or when every row is
                // counted again.
                if ( orgInfo.isParentSelectedFrom(authority) || rows.size() == (selectedUserCount + selectedOrgCount)) {
                    checkAllBox.setChecked(true);
                }
            }

			BroadcastUtils.sendBroadcast2("com.prirarix.whistle.update_selected_user");
		}
	}

	/**
	 * Same toggle as OrgInfoClickListener for a user, moving selectedUserCount instead.
	 */
	private final class OrgUserClickListener implements View.OnClickListener {
		private OrgUserBean user;

		public OrgUserClickListener(OrgUserBean user) {
			this.user = user;
		}

		@Override
		public final void onClick(View view) {
            // A user already covered by its parent's selection toggles to false.
            boolean isSelected = ( !user.isSelectedFrom(authority) && !user.isParentSelectedFrom(authority) );
            user.setSelectedFrom(authority, isSelected);
			ImageView icon = (ImageView) view;

            int resId = CheckBtnResID.UNCHECKED.getResId();
            if ( user.isSelectedFrom(authority) || user.isParentSelectedFrom(authority) ) {
                resId = CheckBtnResID.CHECKED.getResId();
            }
			icon.setImageResource(resId);

            if ( !isSelected && checkAllBox != null && checkAllBox.isChecked() ) {
                checkAllBox.setChecked(false);
            }

            if ( checkAllBox != null ) {
                selectedUserCount = isSelected ? selectedUserCount + 1 : selectedUserCount - 1;

                if ( user.isParentSelectedFrom(authority) || rows.size() == (selectedUserCount + selectedOrgCount)) {
                    checkAllBox.setChecked(true);
                }
            }

            BroadcastUtils.sendBroadcast2("com.prirarix.whistle.update_selected_user");
		}
	}

    /**
     * Adhoc toggle with no parent selection; the result goes into selectedOrgCount.
     */
    private final class AuthAdhocClickListener implements View.OnClickListener {
        private AuthAdhocBean adhoc;

        public AuthAdhocClickListener(AuthAdhocBean adhoc) {
            this.adhoc = adhoc;
        }

        @Override
        public final void onClick(View view) {
            boolean isSelected = !adhoc.isSelectedFrom(authority);
            adhoc.setSelectedFrom(authority, isSelected);
            ImageView icon = (ImageView) view;

            int resId = CheckBtnResID.UNCHECKED.getResId();
            if ( adhoc.isSelectedFrom(authority) ) {
                resId = CheckBtnResID.CHECKED.getResId();
            }
            icon.setImageResource(resId);

            if ( !isSelected && checkAllBox != null && checkAllBox.isChecked() ) {
                checkAllBox.setChecked(false);
            }

            if ( checkAllBox != null ) {
                selectedOrgCount = isSelected ? selectedOrgCount + 1 : selectedOrgCount - 1;
                // Only a full count re-checks the box, since adhocs have no parent selection to
                // consider.
                if ( rows.size() == (selectedUserCount + selectedOrgCount)) {
                    checkAllBox.setChecked(true);
                }
            }

            BroadcastUtils.sendBroadcast2("com.prirarix.whistle.update_selected_user");
        }
    }

    /**
     * Label toggle, the same as the adhoc one, also moving selectedOrgCount.
     */
    private final class AuthLabelClickListener implements View.OnClickListener {
        private AuthLabelBean label;

        public AuthLabelClickListener(AuthLabelBean label) {
            this.label = label;
        }

        @Override
        public final void onClick(View view) {
            boolean isSelected = !label.isSelectedFrom(authority);
            label.setSelectedFrom(authority, isSelected);
            ImageView icon = (ImageView) view;

            int resId = CheckBtnResID.UNCHECKED.getResId();
            if ( label.isSelectedFrom(authority) ) {
                resId = CheckBtnResID.CHECKED.getResId();
            }
            icon.setImageResource(resId);

            if ( !isSelected && checkAllBox != null && checkAllBox.isChecked() ) {
                checkAllBox.setChecked(false);
            }

            if ( checkAllBox != null ) {
                selectedOrgCount = isSelected ? selectedOrgCount + 1 : selectedOrgCount - 1;
                if ( rows.size() == (selectedUserCount + selectedOrgCount)) {
                    checkAllBox.setChecked(true);
                }
            }

            BroadcastUtils.sendBroadcast2("com.prirarix.whistle.update_selected_user");
        }
    }

    /**
     * Opens an org as a new level: the child fragment keeps the authority and uses type 102, so
     * its fetchData asks getAuthorityOrgInfo with this org's id.
     */
    private final class OrgInfoEnterListener implements View.OnClickListener {
		private OrgInfoBean orgInfo;

		public OrgInfoEnterListener(OrgInfoBean orgInfo) {
			this.orgInfo = orgInfo;
		}

		@Override
		public final void onClick(View view) {
			ContactSelectFragment childFragment = new ContactSelectFragment();
			childFragment.authority = authority;
			childFragment.orgInfo = orgInfo;
			childFragment.authType = 102;
			// The activity shows the child fragment under a crumb named after the org.
			activity.addCrumb(orgInfo.getName(), childFragment);
		}
	}

}
