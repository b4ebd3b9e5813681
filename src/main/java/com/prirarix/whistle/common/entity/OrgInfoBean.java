/*
 * Holds one organization node for a recipient picker and tracks, for each authority, whether the
 * node is selected and how many selected orgs and users sit beneath it. setSelectedFrom is the
 * entry point. It clears selections in the node's cached subtree and updates selectedFrom and the
 * shared selected-org registry. It then adjusts ancestors through parentList in one of three ways:
 * pushing count deltas upward, splitting a selected ancestor into its other children on deselect,
 * or selecting the parent once every child is selected. Subtree lookups go through the shared
 * org-tree map keyed per node and authority, so a node's children are known only once that tree is
 * cached.
 */
package com.prirarix.whistle.common.entity;

import com.google.gson.annotations.Expose;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.manager.OrgCacheManager;
import com.prirarix.whistle.common.utils.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrgInfoBean extends BaseBean implements Serializable,Cloneable,Comparable<OrgInfoBean>{
	
	
	private static final long serialVersionUID = -5450223908684867427L;
	/**在选人的时候用以区分是选的组织还是用户,默认为用户*/
	private int receiverType = 1;

	/**
	 * Values for receiverType; its default of 1 equals TYPE_USER.
	 */
	public static final int TYPE_ORGANIZATION = 0;
	public static final int TYPE_USER = 1;
	
    private String id;
    private String name;
    private String organization_id;
    private String path;
    private String recv_user_lable;
    private String lable_name;
    private String authority_id;
    /**
     * When Gson is set to honor Expose, these three fields are read from JSON but not written.
     */
    @Expose(serialize=false)
    private List<AuthorityListBean.Authority> selectedFrom = new ArrayList<AuthorityListBean.Authority>();
    @Expose(serialize=false)
    private List<AuthorityListBean.Authority> tempSelectedFrom = new ArrayList<AuthorityListBean.Authority>();
    @Expose(serialize=false)
    private Map<String, OrgInfoBean> parentList = new HashMap<String, OrgInfoBean>();
    private boolean canChecked = true;
    /**
     * Per authority id, running totals of selected org and user descendants, changed only by the
     * deltas passed to onChildSelectedChange; a missing key reads as zero.
     */
    private Map<String, Integer> selectChildOrgCountList = new HashMap<String, Integer>();
    private Map<String, Integer> selectChildUserCountList = new HashMap<String, Integer>();
    /**
     * Shared maps taken from the application's chat helper when the bean is built; being
     * transient, Java serialization and Gson leave them out.
     */
    private transient Map<String, OrgTreeBean> orgTreeInfoManager = WhistleApplication.getInstance().getChatHelper().getOrgTreeMap();
    private transient Map<String, OrgInfoBean> selectedOrgInfoManager = WhistleApplication.getInstance().getChatHelper().getOrgInfoMap();
    private transient Map<String, OrgUserBean> selectedUserInfoManager = WhistleApplication.getInstance().getChatHelper().getOrgUserMap();
    private List<OrgInfoBean> orgPath;
    private List<AuthorityListBean.Authority> auth;
    
	/**
	 * Creates an empty list on first read, so callers never get null, even after setAuth(null).
	 */
	public List<AuthorityListBean.Authority> getAuth() {
		if(auth == null){
			auth = new ArrayList<AuthorityListBean.Authority>();
		}
		return auth;
	}
	
	public void setAuth(List<AuthorityListBean.Authority> auth) {
		this.auth = auth;
	}

	/**
	 * Reports organization_id, not the id field written by setId.
	 */
	@Override
	public String getId() {
		return getOrganization_id();
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOrganization_id() {
		return organization_id;
	}

	public void setOrganization_id(String organization_id) {
		this.organization_id = organization_id;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getRecv_user_lable() {
		return recv_user_lable;
	}

	public void setRecv_user_lable(String recv_user_lable) {
		this.recv_user_lable = recv_user_lable;
	}

	public String getLable_name() {
		return lable_name;
	}

	public void setLable_name(String lable_name) {
		this.lable_name = lable_name;
	}
	public String getAuthority_id() {
		return authority_id;
	}
	public void setAuthority_id(String authority_id) {
		this.authority_id = authority_id;
	}
	
	/** 获取当前组织的路径 */
	public List<OrgInfoBean> getOrgPath() {
		return orgPath;
	}
	/** 设置当前组织的路径*/
	public void setOrgPath(List<OrgInfoBean> orgPath) {
		this.orgPath = orgPath;
	}

	@Override
	public int getReceiverType() {
		return receiverType;
	}

	public void setReceiverType(int receiverType) {
		this.receiverType = receiverType;
	}
	

	public List<AuthorityListBean.Authority> getSelectedFrom() {
		return selectedFrom;
	}
	
	public List<AuthorityListBean.Authority> getTempSelectedFrom() {
		return tempSelectedFrom;
	}
	
	public void setTempSelectedFrom(List<AuthorityListBean.Authority> tempSelectedFrom) {
		this.tempSelectedFrom = tempSelectedFrom;
	}
	
	/**
	 * Matches by authority_id string rather than by object identity, so a different Authority
	 * instance with the same id counts as selected.
	 */
	public boolean isSelectedFrom(AuthorityListBean.Authority authority) {
		for (AuthorityListBean.Authority authority2 : selectedFrom) {
			if (authority2.getAuthority_id().equals(authority.getAuthority_id())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Removes only the first entry with the same authority_id; the break also stops iteration
	 * right after the list is modified, which avoids a ConcurrentModificationException.
	 */
	public void removeSelectedFrom(AuthorityListBean.Authority authority){
		for (AuthorityListBean.Authority authority2 : selectedFrom) {
			if (authority2.getAuthority_id().equals(authority.getAuthority_id())) {
				selectedFrom.remove(authority2);
				break;
			}
		}
	}
	/**
	 * Same as the three-argument form with recursion on, so ancestors are updated too.
	 */
	public void setSelectedFrom(AuthorityListBean.Authority authority, boolean selectedFrom) {
		setSelectedFrom(authority, selectedFrom, true);
	}
	
	public void setSelectedFrom(AuthorityListBean.Authority authority, boolean selectedFrom, boolean recursion) {
		// Re-reads the registry from the chat helper so the put and remove below use the current
		// map rather than the one captured at construction.
		selectedOrgInfoManager = WhistleApplication.getInstance().getChatHelper().getOrgInfoMap();
		OrgInfoBean parentInfo = parentList.get(authority.getAuthority_id());
		
		// 取消子组织的权限
		removeChildSelectedFrom(authority);
		// Child selections are already cleared before this early exit, so even a no-op call leaves
		// the subtree unselected; the exit is skipped while an ancestor is selected so the split
		// logic below still runs.
		if(selectedFrom == isSelectedFrom(authority)  && !isParentSelectedFrom(authority)){
			return;
		}
		
		if(selectedFrom){//选择子组织或者用户
			this.selectedFrom.add(authority);
			selectedOrgInfoManager.put(OrgCacheManager.buildOrgAuthKey(this, authority), this);
		}else{//取消子组织或者用户
			this.removeSelectedFrom(authority);
			// The registry entry is dropped only once no entry with this authority id remains in
			// the list.
			if(!this.isSelectedFrom(authority)){
				selectedOrgInfoManager.remove(OrgCacheManager.buildOrgAuthKey(this, authority));
			}
		}
		
		//设置父组织
		if(parentInfo != null && !isParentSelectedFrom(authority) && recursion){
			// Passes a delta of one org, so every ancestor's org count moves by one; skipped while
			// any ancestor is selected or when recursion is off.
			parentInfo.onChildSelectedChange(authority, selectedFrom, 1, TYPE_ORGANIZATION);
		}
		
		//设置父组织的兄弟组织
		if(!selectedFrom && isParentSelectedFrom(authority) && recursion){
			// Deselecting under a selected ancestor turns that ancestor's selection into
			// selections of this node's siblings.
			this.setOtherItemSelectedFrom(authority);
		}
		
		//如果父组织可选，则需要判断父组织是否需要改变选中状态
		if(selectedFrom && parentInfo != null && parentInfo.isCanChecked()){
			// May select the parent in turn, and the parent then clears this node's selection
			// through its own removeChildSelectedFrom.
			parentInfo.checkIsAllChildChecked(authority);
		}
	}
	
	/**
	 * 取消父组织的选中，改为选中父组织下除当前组织外的所有组织和用户
	 */
	private void setOtherItemSelectedFrom(AuthorityListBean.Authority authority){
		// Works on the direct parent only: it is deselected first, then each sibling org (compared
		// by organization_id) and every user in the parent's cached subtree is selected. Example:
		// parent P with orgs A and B and user U, where P is selected; deselecting A calls this and
		// ends with B and U selected and P not selected.
		OrgInfoBean parentInfo = parentList.get(authority.getAuthority_id());
		if(parentInfo == null){
			return;
		}
		//取消父组织，因为在以下操作会判断该组织是否具有权限
		parentInfo.setSelectedFrom(authority, false);
		
		//设置父组织的下级组织，不包含当前组织
		OrgTreeBean orgTreeInfo = orgTreeInfoManager.get(OrgCacheManager.buildOrgLabelKey(parentInfo, authority));
		if(orgTreeInfo == null){
			return;
		}
		List<OrgInfoBean> orgList = orgTreeInfo.getOrg();
		if(orgList != null){
			for(OrgInfoBean orgInfoBean : orgList){
				if (!orgInfoBean.getOrganization_id().equals(this.organization_id)) {
					orgInfoBean.setSelectedFrom(authority, true);
				}
			}
		}
		
		//设置父组织的下级用户
		List<OrgUserBean> userList = orgTreeInfo.getUser();
		if(userList != null){
			for(OrgUserBean userInfoBean : userList){
				userInfoBean.setSelectedFrom(authority, true);
			}
		}
	}
	
	
	/**
	 * 取消子组织的权限
	 * @param authority
	 */
	private void removeChildSelectedFrom(AuthorityListBean.Authority authority){
		// Only children present in the cached tree are touched; each is deselected without
		// recursion, and the counts here and in every ancestor are then reduced in one step by the
		// number cleared.
		OrgTreeBean orgTreeInfo = orgTreeInfoManager.get(OrgCacheManager.buildOrgLabelKey(this, authority));
		//如果orgTreeInfo为null，说明并没有获取到组织树,无需操作
		if(orgTreeInfo == null){
			return;
		}
		
		//取消该组织下面的子组织权限
		List<OrgInfoBean> orgList = orgTreeInfo.getOrg();
		if(orgList != null){
			int selectChildOrgCount = 0;
			for(OrgInfoBean orgInfoBean : orgList){
				// An org child counts as cleared if it is selected itself or still reports
				// selected descendants, even when it is not selected.
				if (orgInfoBean.isSelectedFrom(authority) || orgInfoBean.getSelectedChildOrgCount(authority.getAuthority_id()) != 0 || orgInfoBean.getSelectedChildUserCount(authority.getAuthority_id()) != 0) {
					orgInfoBean.setSelectedFrom(authority, false, false);
					selectChildOrgCount++;
				}
			}
			if(selectChildOrgCount != 0){
				this.onChildSelectedChange(authority, false, selectChildOrgCount, TYPE_ORGANIZATION);
			}
		}
		
		//取消该组织下面的用户权限
		List<OrgUserBean> userList = orgTreeInfo.getUser();
		if(userList != null){
			int selectChildUserCount = 0;
			for(OrgUserBean userInfoBean : userList){
				if(userInfoBean.isSelectedFrom(authority)){
					userInfoBean.setSelectedFrom(authority, false, false);
					selectChildUserCount++;
				}
			}
			if(selectChildUserCount != 0){
				this.onChildSelectedChange(authority, false, selectChildUserCount, TYPE_USER);
			}
			
		}
	}
	
	public OrgInfoBean getParentInfo(AuthorityListBean.Authority authority){
    	return getParentInfo(authority.getAuthority_id());
    }
	
	/**
	 * Returns null when no parent was registered for that authority id.
	 */
	public OrgInfoBean getParentInfo(String authorityId) {
		for (Map.Entry<String, OrgInfoBean> entry : parentList.entrySet()) {
			if (authorityId.equals(entry.getKey())) {
				return entry.getValue();
			}
		}
		return null;
	}
	
	public void addParentInfo(AuthorityListBean.Authority authority, OrgInfoBean orgInfoBean){
		addParentInfo(authority.getAuthority_id(), orgInfoBean);
	}
	
	public void addParentInfo(String authorityId, OrgInfoBean orgInfoBean) {
		getParentList().put(authorityId, orgInfoBean);
	}
	
	/**
	 * Returns 0 when the authority id has no entry.
	 */
	public int getSelectedChildUserCount(String authorityId) {
		return selectChildUserCountList.get(authorityId) == null ? 0 : selectChildUserCountList.get(authorityId);
	}
	
	public int getSelectedChildOrgCount(String authorityId) {
		return selectChildOrgCountList.get(authorityId) == null ? 0 : selectChildOrgCountList.get(authorityId);
	}
	

	/**
	 * 当下级发生了权限变化
	 */
	public void onChildSelectedChange(AuthorityListBean.Authority authority, boolean selectedFrom, int childCount, int type) {
		// Applies the same delta at every level up the parentList chain for this authority.
		// Example: a node holding 3 selected child orgs receives selectedFrom false with
		// childCount 2, stores 1, and each ancestor's org count also drops by 2. Types other than
		// the two constants change no count but still propagate.
		OrgInfoBean parentInfo = parentList.get(authority.getAuthority_id());
		
		switch (type) {
		case TYPE_ORGANIZATION:
			Integer selectChildOrgCountInt = selectChildOrgCountList.get(authority.getAuthority_id());
			int beforeSelectChildOrgCount = selectChildOrgCountInt == null ? 0 : selectChildOrgCountInt;
			LogUtils.debug(OrgInfoBean.class.getSimpleName(), this.name + "  before  selected child org count : " + beforeSelectChildOrgCount);
			int selectChildOrgCount = selectedFrom ? beforeSelectChildOrgCount + childCount : beforeSelectChildOrgCount - childCount;
			selectChildOrgCountList.put(authority.getAuthority_id(), selectChildOrgCount);
			LogUtils.debug(OrgInfoBean.class.getSimpleName(), this.name + "  after selected child org count : " + selectChildOrgCount);
			break;

		case TYPE_USER:
			Integer selectChildUserCountInt = selectChildUserCountList.get(authority.getAuthority_id());
			int beforeSelectChildUserCount = selectChildUserCountInt == null ? 0 : selectChildUserCountInt;
			LogUtils.debug(OrgInfoBean.class.getSimpleName(), this.name + "  before  selected child org count : " + beforeSelectChildUserCount);
			int selectChildUserCount = selectedFrom ? beforeSelectChildUserCount + childCount : beforeSelectChildUserCount - childCount;
			selectChildUserCountList.put(authority.getAuthority_id(), selectChildUserCount);
			LogUtils.debug(OrgInfoBean.class.getSimpleName(), this.name + "  after selected child user count : " + selectChildUserCount);
			break;
		}
		
		if(parentInfo != null){
			parentInfo.onChildSelectedChange(authority, selectedFrom, childCount, type);
		}
	}

	/**
	 * 判断是否要自动选中当前组织
	 * @param authority
	 */
	public void checkIsAllChildChecked(AuthorityListBean.Authority authority){
		// Compares only direct children from the cached tree; when all are selected, this node
		// selects itself, which clears those child selections and may cascade upward. Example: 2
		// orgs and 3 users, all selected, gives 5 == 2 + 3. An uncached or empty tree leaves the
		// node as it is.
		OrgTreeBean orgTreeInfo = orgTreeInfoManager.get(OrgCacheManager.buildOrgLabelKey(this, authority));
		//如果orgTreeInfo为null，说明并没有获取到组织树,无需操作
		if(orgTreeInfo == null){
			return;
		}
		if(orgTreeInfo.getOrg().size() == 0 && orgTreeInfo.getUser().size() == 0){
			return;
		}
		int allChildCount = orgTreeInfo.getOrg().size() + orgTreeInfo.getUser().size();
		
		int selectChildOrgCount = 0;
		for (OrgInfoBean childOrg : orgTreeInfo.getOrg()) {
			if (childOrg.isSelectedFrom(authority)) {
				selectChildOrgCount++;
			}
		}
		int selectChildUserCount = 0;
		for (OrgUserBean childUser : orgTreeInfo.getUser()) {
			if (childUser.isSelectedFrom(authority)) {
				selectChildUserCount++;
			}
		}
		//全选逻辑
		if (allChildCount == (selectChildOrgCount + selectChildUserCount)) {
			this.setSelectedFrom(authority, true, true);
		}
	}
	
    /** 判断父组织是否有操作权限*/
	public boolean isParentSelectedFrom(AuthorityListBean.Authority authority){
    	// Walks up the chain and returns true at the first selected ancestor; the walk stops at a
    	// missing or non-checkable parent, so selections above a non-checkable node are not seen.
    	OrgInfoBean orgInfoBean = parentList.get(authority.getAuthority_id());
    	if(orgInfoBean != null && orgInfoBean.isCanChecked()){
    		boolean parentSelectedFrom = orgInfoBean.isSelectedFrom(authority);
			return parentSelectedFrom ? parentSelectedFrom : ((OrgInfoBean)orgInfoBean).isParentSelectedFrom(authority);
		}
		return false;
	}

	public Map<String, OrgInfoBean> getParentList() {
		// Creates the map on demand so addParentInfo works after setParentList(null).
		if(parentList == null){
			parentList = new HashMap<String, OrgInfoBean>();
		}
		return parentList;
	}

	public void setParentList(Map<String, OrgInfoBean> parentList) {
		this.parentList = parentList;
	}

	/** 设置是否可选择*/
	public void setCanChecked(boolean canChecked) {
		this.canChecked = canChecked;
	}

	/** 是否可选择*/
	public boolean isCanChecked(){
		return canChecked;
	}
	
	public void removeSelected(){
		// Runs from the end because each call removes an entry, which keeps the lower indices
		// valid; each call also goes through the full setSelectedFrom path, including parent
		// updates.
		for (int i = selectedFrom.size()-1 ; i >= 0; i--) {
			this.setSelectedFrom(selectedFrom.get(i), false);
		}
	}
	
	/**
	 * Takes a snapshot of the current list into tempSelectedFrom; the Authority objects themselves
	 * are shared, not copied.
	 */
	public void copySelectedFrom(){
		tempSelectedFrom.clear();
		tempSelectedFrom.addAll(selectedFrom);
	}

	/**
	 * Puts this instance in place of its equal entry in the parent's cached child list. Then it
	 * finds the grandparent's cached copy of the parent, registers that copy as this node's
	 * parent, and repeats one level up. Cache keys are organization_id, an underscore and the
	 * authority id. Each step stops quietly when a tree, list or entry is missing.
	 */
	public void rebuildParentTree(String authroityId, OrgInfoBean parent){
		Map<String, OrgTreeBean> orgTreeCache = OrgCacheManager.getInstance().getOrgTreeMap();
		OrgTreeBean orgTree = orgTreeCache.get(parent.getOrganization_id() + "_" + authroityId);
		if(orgTree != null){
			List<OrgInfoBean> orgList = orgTree.getOrg();
			int index = orgList.indexOf(this);
			if(index != -1){
				orgList.set(index, this);
				OrgInfoBean parentParent = parent.getParentInfo(authroityId);
				if(parentParent != null){
					OrgTreeBean parentParentTree = orgTreeCache.get(parentParent.getOrganization_id() + "_" + authroityId);
					if(parentParentTree != null){
						List<OrgInfoBean> parentOrgList = parentParentTree.getOrg();
						if(parentOrgList != null){
							index = parentOrgList.indexOf(parent);
							if(index != -1){
								parent = parentOrgList.get(index);
								addParentInfo(authroityId, parent);
								OrgInfoBean parentInfo = parent.getParentInfo(authroityId);
								if(parentInfo != null){
									parent.rebuildParentTree(authroityId, parentInfo);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 按照organization_id的降序排列
	 */
	@Override
	public int compareTo(OrgInfoBean compareBean) {
		// Sorts in descending order of numeric organization_id: with this as "5" and the other as
		// "9", 9 - 5 = 4 > 0, so "5" sorts after "9". parseInt throws NumberFormatException on a
		// non-numeric id.
		return Integer.parseInt(compareBean.getOrganization_id()) - Integer.parseInt(this.getOrganization_id());
	}

	/**
	 * 克隆出新对象，并清空其选中来源
	 */
	@Override
	public Object clone() {
		// The copy gets a fresh empty selectedFrom; every other field is as super.clone returns
		// it, so lists and maps such as parentList and the count maps may be shared with the
		// source. Returns null if cloning is refused.
		OrgInfoBean orgInfoBean = null;
		try {
			orgInfoBean = (OrgInfoBean)super.clone();
			orgInfoBean.selectedFrom = new ArrayList<AuthorityListBean.Authority>();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return orgInfoBean;
	}
	
	/**
	 * Two beans are equal when their organization_ids are equal or both null; name and selection
	 * state are ignored.
	 */
	@Override
	public boolean equals(Object o) {
		if(this == o){
			return true;
		}
		if(!(o instanceof OrgInfoBean)){
			return false;
		}
		OrgInfoBean that = (OrgInfoBean) o;
		if(this.organization_id == null){
			if(that.getOrganization_id() != null){
				return false;
			}
		}else{
			return this.organization_id.equals(that.getOrganization_id());
		}
		return true;
	}
	
}
