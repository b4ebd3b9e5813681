/*
 * Represents a person in an organization tree and tracks, per authority, whether the person is
 * selected and which organization is their parent. Selection changes go through setSelectedFrom.
 * It updates this user's list and adds or drops the user in the chat helper's shared user map. It
 * then tells the parent OrgInfoBean how many children changed and may ask the parent to recheck
 * whether all children are now selected. When an ancestor is selected and this user is deselected,
 * the parent's selection is replaced by selecting its other children.
 */
package com.prirarix.whistle.common.entity;

import com.google.gson.annotations.Expose;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.manager.OrgCacheManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrgUserBean extends UserBean implements  Comparable<OrgUserBean> {
	
	/**
	 * Child-type codes passed to OrgInfoBean.onChildSelectedChange; a user always reports
	 * TYPE_PERSON.
	 */
	public static final int TYPE_ORGANIZATION = 0;
	public static final int TYPE_PERSON = 1;
	
	/**
	 * Authorities this user is selected under, matched by authority id; Expose(serialize=false)
	 * keeps these fields out of Gson output when Expose filtering is on.
	 */
	@Expose(serialize=false)
	private List<AuthorityListBean.Authority> selectedFrom = new ArrayList<AuthorityListBean.Authority>();
	@Expose(serialize=false)
    private List<AuthorityListBean.Authority> tempSelectedFrom = new ArrayList<AuthorityListBean.Authority>();
	/**
	 * Parent organization per authority id, so one user can sit under a different parent for each
	 * authority.
	 */
	@Expose(serialize=false)
    private Map<String, OrgInfoBean> parentList = new HashMap<String, OrgInfoBean>();
    private String org_name;
    /**
     * Shared maps captured from the chat helper when the object is built; transient keeps them out
     * of Gson and Java serialization.
     */
    private transient Map<String, OrgTreeBean> orgTreeInfoManager = WhistleApplication.getInstance().getChatHelper().getOrgTreeMap();
    private transient Map<String, OrgInfoBean> selectedOrgInfoManager = WhistleApplication.getInstance().getChatHelper().getOrgInfoMap();
    private transient Map<String, OrgUserBean> selectedUserInfoManager = WhistleApplication.getInstance().getChatHelper().getOrgUserMap();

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
	 * Compares ids, so a different Authority object with the same id counts as selected.
	 */
	public boolean isSelectedFrom(AuthorityListBean.Authority authority) {
		for (AuthorityListBean.Authority authority2 : selectedFrom) {
			if (authority2.getAuthority_id().equals(authority.getAuthority_id())) {
				return true;
			}
		}
		return false;
	}

	public void removeSelectedFrom(AuthorityListBean.Authority authority){
		for (AuthorityListBean.Authority authority2 : selectedFrom) {
			if (authority2.getAuthority_id().equals(authority.getAuthority_id())) {
				// The break is required: continuing a for-each after removing would throw
				// ConcurrentModificationException, and only the first match is removed.
				selectedFrom.remove(authority2);
				break;
			}
		}
	}

	public void setSelectedFrom(AuthorityListBean.Authority authority, boolean selectedFrom) {
		setSelectedFrom(authority, selectedFrom, true);
	}
	
	/**
	 * With recursion false the parent is not notified and siblings are not expanded, so a caller
	 * updating many children can report the total once.
	 */
	public void setSelectedFrom(AuthorityListBean.Authority authority, boolean selectedFrom, boolean recursion) {
		// Re-fetched on every call rather than relying on the map captured at construction.
		selectedUserInfoManager = WhistleApplication.getInstance().getChatHelper().getOrgUserMap();
		
		// No-op when the requested state already holds and no ancestor is selected, e.g. selecting
		// an already selected user whose parents are unselected.
		if(selectedFrom == isSelectedFrom(authority) && !isParentSelectedFrom(authority)){
			return;
		}
		
		if(selectedFrom){
			this.selectedFrom.add(authority);
			selectedUserInfoManager.put(this.getUser_id(), this);
		}else{
			this.removeSelectedFrom(authority);
			if(this.selectedFrom.size() == 0){
				selectedUserInfoManager.remove(this.getUser_id());
			}
		}
		
		OrgInfoBean parentInfo = parentList.get(authority.getAuthority_id());
		// The parent hears of a one-person change only when no ancestor is selected and recursion
		// is on.
		if(parentInfo != null && !isParentSelectedFrom(authority) && recursion){
			parentInfo.onChildSelectedChange(authority, selectedFrom, 1, TYPE_PERSON);
		}
		
		//设置父组织下的其他组织和用户
		if(!selectedFrom && isParentSelectedFrom(authority) && recursion){
			this.addSelectedFrom(authority);
		}
		
		//如果父组织可选，则需要判断父组织是否需要改变选中状态
		if(selectedFrom && parentInfo != null && parentInfo.isCanChecked()){
			parentInfo.checkIsAllChildChecked(authority);
		}
	}
	
	/**
	 * 取消父组织的选中，改为选中父组织下的所有组织及除当前用户外的所有用户
	 */
	private void addSelectedFrom(AuthorityListBean.Authority authority){
		OrgInfoBean parentInfo = parentList.get(authority.getAuthority_id());
		if(parentInfo == null){
			return;
		}
		//取消父组织，因为在以下操作会判断该组织是否具有权限
		parentInfo.setSelectedFrom(authority, false);
		
		//设置父组织的下级组织
		OrgTreeBean orgTreeInfo = orgTreeInfoManager.get(OrgCacheManager.buildOrgLabelKey(parentInfo, authority));
		// The parent is already deselected here, so a missing cached subtree leaves no children
		// selected.
		if(orgTreeInfo == null){
			return;
		}
		List<OrgInfoBean> orgList = orgTreeInfo.getOrg();
		if(orgList != null){
			for(OrgInfoBean orgInfoBean : orgList){
				orgInfoBean.setSelectedFrom(authority, true);
			}
		}
		
		//设置父组织的下级用户，不包含该用户
		List<OrgUserBean> userList = orgTreeInfo.getUser();
		if(userList != null){
			// Example: a parent with four users, this one included, ends deselected with three
			// siblings selected and one onChildSelectedChange call with count 3.
			int selectChildUserCount = 0;
			for(OrgUserBean userInfoBean : userList){
				if (!userInfoBean.getUser_id().equals(this.getUser_id())) {
					// Recursion off keeps each sibling from notifying the parent separately; the
					// total is reported once below.
					userInfoBean.setSelectedFrom(authority, true, false);
					selectChildUserCount++;
				}
			}
			if(selectChildUserCount != 0){
				parentInfo.onChildSelectedChange(authority, true, selectChildUserCount, TYPE_PERSON);
			}
		}
	}
	
	public String getOrg_name() {
		return org_name;
	}
	
	public void setOrg_name(String org_name) {
		this.org_name = org_name;
	}

	public void addParentInfo(AuthorityListBean.Authority authority, OrgInfoBean orgInfoBean){
		addParentInfo(authority.getAuthority_id(), orgInfoBean);
	}
	
	public void addParentInfo(String authorityId, OrgInfoBean orgInfoBean) {
		getParentList().put(authorityId, orgInfoBean);
	}
	
	public OrgInfoBean getParentInfo(AuthorityListBean.Authority authority){
    	return getParentInfo(authority.getAuthority_id());
    }
	
	/**
	 * Scans the entries for an equal key and returns null when no parent is recorded for the id.
	 */
	public OrgInfoBean getParentInfo(String authorityId) {
		for (Map.Entry<String, OrgInfoBean> entry : parentList.entrySet()) {
			if (authorityId.equals(entry.getKey())) {
				return entry.getValue();
			}
		}
		return null;
	}
	

	public Map<String, OrgInfoBean> getParentList() {
		// Created lazily because setParentList may store null.
		if(parentList == null){
			parentList = new HashMap<String, OrgInfoBean>();
		}
		return parentList;
	}

	public void setParentList(Map<String, OrgInfoBean> parentList) {
		this.parentList = parentList;
	}
	
	/** 判断父组织是否有操作权限*/
	public boolean isParentSelectedFrom(AuthorityListBean.Authority authority){
    	// Walks upward and returns true once a checkable ancestor is selected; a missing or
    	// non-checkable parent ends the walk with false.
    	OrgInfoBean orgInfoBean = parentList.get(authority.getAuthority_id());
    	if(orgInfoBean != null && orgInfoBean.isCanChecked()){
    		boolean parentSelectedFrom = orgInfoBean.isSelectedFrom(authority);
			return parentSelectedFrom ? parentSelectedFrom : ((OrgInfoBean)orgInfoBean).isParentSelectedFrom(authority);
		}
		return false;
	}
	
	public void removeSelected(){
		// Runs from the end because each deselect removes an entry, which keeps the remaining
		// lower indices valid.
		for (int i = selectedFrom.size()-1 ; i >= 0; i--) {
			this.setSelectedFrom(selectedFrom.get(i), false);
		}
	}
	
	public void copySelectedFrom(){
		// Replaces the snapshot, which holds the same Authority objects rather than copies.
		tempSelectedFrom.clear();
		tempSelectedFrom.addAll(selectedFrom);
	}
	
	/**
	 * Cache keys are organization id, underscore, authority id. Puts this instance in place of its
	 * equal entry in the parent's cached user list. It then adopts the grandparent tree's instance
	 * of the parent as this user's parent and repeats the step from that parent upward; any
	 * missing tree, list or entry stops it.
	 */
	public void rebuildParentTree(String authroityId, OrgInfoBean parent){
		Map<String, OrgTreeBean> orgTreeCache = OrgCacheManager.getInstance().getOrgTreeMap();
		OrgTreeBean orgTree = orgTreeCache.get(parent.getOrganization_id() + "_" + authroityId);
		if(orgTree != null){
			List<OrgUserBean> userList = orgTree.getUser();
			int index = userList.indexOf(this);
			if(index != -1){
				userList.set(index, this);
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

	@Override
	public int compareTo(OrgUserBean another) {
		// Arguments are swapped, so users sort by user id descending: ids "a" and "b" put "b"
		// first.
		return another.getUser_id().compareTo(this.getUser_id());
	}
}
