/*
 * Turns one search page response into rows in the fragment's resultData. Each organization yields
 * one row per distinct receiver label among its authorities and each user yields one row; rows
 * point at cached beans from the fragment's maps where present, so selection toggles reach those
 * objects. After adding rows it refreshes the adapter and either keeps load more going or marks
 * the list as having no more.
 */
package com.prirarix.whistle.module.contact.view;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.AuthorityListBean;
import com.prirarix.whistle.common.entity.OrgInfoBean;
import com.prirarix.whistle.common.entity.OrgTreeBean;
import com.prirarix.whistle.common.entity.OrgUserBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.manager.OrgCacheManager;
import com.prirarix.whistle.common.utils.UiUtils;
import com.prirarix.whistle.common.widget.FanrRefreshListView;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SearchResponseCallback2 extends LoadingResponseCallback {
    final ContactSearchFragment fragment;

    SearchResponseCallback2(ContactSearchFragment contactSearchFragment) {
        this.fragment = contactSearchFragment;
    }

    @Override
    public final void handleResponse(HttpRequestTask task) {
        DataObject data = (DataObject) task.data;
        if (data.isOk()) {
            OrgTreeBean searchResult = (OrgTreeBean) data.getData();
            // The empty state is used only for a first page with nothing in it; an empty later
            // page, e.g. offset 100 with no records, goes on, adds nothing and ends paging below.
            if (searchResult == null ||
                    ((searchResult.getOrg().size() == 0 && searchResult.getUser().size() == 0) && searchResult
                            .getOffset() == 0)) {
                this.fragment.loadingView.setStateWithEmptyRes(0, R.string.search_results_empty, R.drawable
                        .icon_connect_book_or_search_result_empty);
                return;
            }
            this.fragment.loadingView.hideLoading();
            // Ignore results for a search string that is no longer in the input
            if (searchResult.getSearchStr().equals(this.fragment.searchInput.getText().toString().trim())) {
                // Counts response records, not rows, because one organization may add several
                // rows; e.g. 60 orgs and 40 users give 100 however many rows are added.
                int total = searchResult.getOrg().size() + searchResult.getUser().size();
                // A first page replaces any rows still listed.
                if (searchResult.getOffset() == 0 && this.fragment.resultData.size() > 0) {
                    this.fragment.resultData.clear();
                }
                List<OrgInfoBean> orgList = searchResult.getOrg();
                if (orgList.size() != 0) {
                    for (OrgInfoBean org : orgList) {
                        Map<String, Object> entry;
                        // Keyed by receiver label, so the first authority with each label makes a
                        // row and later ones with the same label are skipped.
                        Map<String, AuthorityListBean.Authority> orgAuths = new HashMap();
                        for (AuthorityListBean.Authority authority : org.getAuth()) {
                            if (!orgAuths.containsKey(authority.getRecv_user_lable())) {
                                orgAuths.put(authority.getRecv_user_lable(), authority);
                                // The label is set on a clone, leaving the response bean
                                // unchanged; if orgMap holds a bean under the key built from the
                                // copy and the search authority, that bean is used instead.
                                OrgInfoBean orgCopy = (OrgInfoBean) org.clone();
                                orgCopy.setRecv_user_lable(authority.getRecv_user_lable());
                                if (this.fragment.orgMap.containsKey(OrgCacheManager.buildOrgLabelKey(orgCopy, this
                                        .fragment.authority))) {
                                    orgCopy = (OrgInfoBean) this.fragment.orgMap.get(OrgCacheManager
                                            .buildOrgLabelKey(orgCopy, this.fragment.authority));
                                }
                                entry = new HashMap();
                                String parentName = "";
                                List<OrgInfoBean> orgTree = orgCopy.getOrgPath();
                                // The parent is the second to last entry of the path; with a path
                                // of three orgs, index 1 is used, giving a name like Class(Grade).
                                // A path of one entry or none leaves the bare name.
                                if (orgTree != null && orgTree.size() > 1) {
                                    parentName = ((OrgInfoBean) orgTree.get(orgTree.size() - 2)).getName();
                                }
                                if (!TextUtils.isEmpty(parentName)) {
                                    parentName = org.getName() + "(" + parentName + ")";
                                } else {
                                    parentName = org.getName();
                                }
                                entry.put(this.fragment.dataKeys[0], UiUtils.highlightText(this.fragment.activity,
                                        parentName, this.fragment.keyword));
                                // The head shows the response bean while selection and the toggle
                                // use the copy or cached bean.
                                entry.put(this.fragment.dataKeys[1], org);
                                entry.put(this.fragment.dataKeys[2], Boolean.valueOf(false));
                                entry.put(this.fragment.dataKeys[3], orgCopy);
                                entry.put(this.fragment.dataKeys[4], new SearchOrgCheckClickListener(this.fragment));
                                entry.put(this.fragment.dataKeys[5], this.fragment.new OrgSelectClickListener
                                        (orgCopy));
                                // The description is the authority name, and showUserOrg is true
                                // only when that name is not empty.
                                String authorityDesc = authority == null ? "" : authority.getAuthority_name();
                                entry.put(this.fragment.dataKeys[6], Boolean.valueOf(!TextUtils.isEmpty
                                        (authorityDesc)));
                                entry.put(this.fragment.dataKeys[7], authorityDesc);
                                entry.put(this.fragment.dataKeys[8], Boolean.valueOf(false));
                                this.fragment.resultData.add(entry);
                            }
                        }
                    }
                }
                List<OrgUserBean> userList = searchResult.getUser();
                if (userList.size() != 0) {
                    for (OrgUserBean user : userList) {
                        OrgUserBean user1;
                        // The cached user bean is used when userMap has the id, so selection lands
                        // on that shared object.
                        if (this.fragment.userMap.containsKey(user.getUser_id())) {
                            user1 = (OrgUserBean) this.fragment.userMap.get(user.getUser_id());
                        } else {
                            user1 = user;
                        }
                        Map<String, Object> entry = new HashMap();
                        entry.put(this.fragment.dataKeys[0], UiUtils.highlightText(this.fragment.activity, user
                                .getName(), this.fragment.keyword));
                        entry.put(this.fragment.dataKeys[1], user);
                        entry.put(this.fragment.dataKeys[2], Boolean.valueOf(false));
                        entry.put(this.fragment.dataKeys[3], user1);
                        entry.put(this.fragment.dataKeys[4], new SearchUserCheckClickListener(this.fragment));
                        entry.put(this.fragment.dataKeys[5], this.fragment.new UserSelectClickListener(user1));
                        entry.put(this.fragment.dataKeys[6], Boolean.valueOf(true));
                        String userDesc = "";
                        List<OrgInfoBean> orgTree2 = user.getOrgPath();
                        // The description is the name of the last org in the user's path, and
                        // stays empty when the path is null or empty.
                        if (orgTree2 != null && orgTree2.size() > 0) {
                            userDesc = ((OrgInfoBean) orgTree2.get(orgTree2.size() - 1)).getName();
                        }
                        entry.put(this.fragment.dataKeys[7], userDesc);
                        entry.put(this.fragment.dataKeys[8], Boolean.valueOf(user.isTeacher()));
                        this.fragment.resultData.add(entry);
                    }
                }
                this.fragment.resultAdapter.notifyDataSetChanged();
                // A full page means more results may follow
                if (total == 100) {
                    this.fragment.resultList.onLoadMoreComplete();
                } else {
                    // Fewer than 100 records, e.g. 37, means this was the last page.
                    this.fragment.resultList.setNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
                }
            }
            return;
        }
        // A failed response sets state 2; rows already in the list are kept.
        this.fragment.loadingView.setState(2);
    }
}
