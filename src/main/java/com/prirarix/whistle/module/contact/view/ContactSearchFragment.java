/*
 * Fragment that searches organizations and users by keyword and lets the user toggle selection on
 * each result. Enter in the input, or a retry from the loading view, clears the list and calls
 * requestSearch; reaching the list end calls it again with the current row count as offset.
 * SearchResponseCallback2 turns each page into row maps in resultData, which AppListAdapter binds
 * through SearchItemViewBinder. Selection is stored on bean objects under a local authority with
 * id "search", and each toggle sends a broadcast.
 */
package com.prirarix.whistle.module.contact.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.entity.AuthorityListBean;
import com.prirarix.whistle.common.entity.OrgInfoBean;
import com.prirarix.whistle.common.entity.OrgUserBean;
import com.prirarix.whistle.common.http.HttpExecutor;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.http.OrgTreePagingCallback;
import com.prirarix.whistle.common.http.OrgTreeResponseType5;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.CheckBtnResID;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;
import com.prirarix.whistle.common.widget.AnanLoadingView;
import com.prirarix.whistle.common.widget.AppListAdapter;
import com.prirarix.whistle.common.widget.CustomToast;
import com.prirarix.whistle.common.widget.FanrRefreshListView;
import com.prirarix.whistle.common.widget.SearchEditText;
import com.prirarix.whistleui.AnanEditText;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ContactSearchFragment extends Fragment implements View.OnKeyListener {
    View searchContainer;
    AnanEditText searchInput;
    Activity activity;
    Map<String, OrgInfoBean> orgMap;
    Map<String, OrgUserBean> userMap;
    AnanLoadingView loadingView;
    FanrRefreshListView resultList;
    boolean searching;
    String keyword;
    /**
     * Row maps shown by the list; the callback appends to it, clearResults empties it, and its
     * size is the offset of the next page request.
     */
    List<Map<String, Object>> resultData = new ArrayList();
    AppListAdapter resultAdapter;
    AuthorityListBean.Authority authority;
    private int[] layoutIds = {R.layout.item_list_fm};
    /**
     * Keys pair by position with viewIds, so name and isTeacher both bind to tv_item_name; cb_item
     * and tv_item_desc also each receive two keys, and the binder tells the values apart by their
     * type.
     */
    String[] dataKeys = {"name", "head", "show_arrow", "isSelected", "onItemClick", "onCheckedChange",
            "showUserOrg", "userOrg", "isTeacher"};
    private int[] viewIds = {R.id.tv_item_name, R.id.iv_item_head, R.id.iv_item_right, R.id.cb_item, R.id.ll_item,
            R.id.cb_item, R.id.tv_item_desc, R.id.tv_item_desc, R.id.tv_item_name};
    private LoadingResponseCallback searchCallback;
    private SearchEditText searchEditText;

    /**
     * Click handler for an organization row's check image: flips the bean's selection under the
     * fragment's authority, redraws the image from the new state and broadcasts the change. The
     * bean is the one from orgMap when the callback found it there, so the change lands on that
     * shared object.
     */
    final class OrgSelectClickListener implements View.OnClickListener {
        private OrgInfoBean orgInfo;

        public OrgSelectClickListener(OrgInfoBean orgInfo) {
            this.orgInfo = orgInfo;
        }

        @Override
        public final void onClick(View v) {
            this.orgInfo.setSelectedFrom(ContactSearchFragment.this.authority, !this.orgInfo.isSelectedFrom(ContactSearchFragment.this.authority));
            int selResId = this.orgInfo.isSelectedFrom(ContactSearchFragment.this.authority) ? CheckBtnResID.CHECKED.getResId() : CheckBtnResID.UNCHECKED.getResId();
            ((ImageView) v).setImageResource(selResId);
            BroadcastUtils.sendBroadcast2("com.prirarix.whistle.update_selected_user_from_search");
        }
    }

    /**
     * Same toggle as the organization listener, applied to a user bean.
     */
    final class UserSelectClickListener implements View.OnClickListener {
        private OrgUserBean userInfo;

        public UserSelectClickListener(OrgUserBean userInfo) {
            this.userInfo = userInfo;
        }

        @Override
        public final void onClick(View v) {
            this.userInfo.setSelectedFrom(ContactSearchFragment.this.authority, !this.userInfo.isSelectedFrom(ContactSearchFragment.this.authority));
            int selResId = this.userInfo.isSelectedFrom(ContactSearchFragment.this.authority) ? CheckBtnResID.CHECKED.getResId() : CheckBtnResID.UNCHECKED.getResId();
            ((ImageView) v).setImageResource(selResId);
            BroadcastUtils.sendBroadcast2("com.prirarix.whistle.update_selected_user_from_search");
        }
    }

    public ContactSearchFragment() {
        // Made once per fragment, so every page request reports to the same response handler.
        this.searchCallback = new SearchResponseCallback2(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        // A fresh authority with id "search" keys all selection made here; the beans'
        // setSelectedFrom and isSelectedFrom take it, as do the org cache keys built in the
        // callback.
        this.authority = new AuthorityListBean().new Authority();
        this.authority.setAuthority_id("search");
        this.activity = getActivity();
        // Shared maps from the chat helper; the callback swaps result beans for these instances
        // when the key or user id is present.
        this.orgMap = WhistleApplication.getInstance().getChatHelper().getOrgInfoMap();
        this.userMap = WhistleApplication.getInstance().getChatHelper().getOrgUserMap();
        this.searchEditText = (SearchEditText) view.findViewById(R.id.fm_search_et);
        this.searchEditText.openListener = new SearchFocusListener(this);
        this.searchEditText.closeListener = new SearchCloseListener(this);
        this.loadingView = (AnanLoadingView) view.findViewById(R.id.loading_search);
        this.searchInput = this.searchEditText.editText;
        // Text changes reach SearchTextChangeListener through the timeout listener, with the
        // timeout set to 1000; Enter is handled separately in onKey.
        this.searchInput.setTimeout(1000L);
        this.searchInput.setOnKeyListener(this);
        this.searchInput.setTimeoutListener(new SearchTextChangeListener(this));
        this.resultList = (FanrRefreshListView) view.findViewById(R.id.lv_search_result);
        // Pull to refresh is off; only loading more at the end of the list is used, handled by
        // SearchRefreshListener2.
        this.resultList.refreshEnabled = false;
        this.resultList.setOnLoadMoreListener(new SearchRefreshListener2(this));
        Map<Integer, String[]> dictMapping = new HashMap();
        dictMapping.put(Integer.valueOf(this.layoutIds[0]), this.dataKeys);
        Map<Integer, int[]> viewMapping = new HashMap();
        viewMapping.put(Integer.valueOf(this.layoutIds[0]), this.viewIds);
        this.resultAdapter = new AppListAdapter(this.activity, this.resultData, this.layoutIds, dictMapping,
                viewMapping, ImageLoaderUtils.appDefHeadOptions);
        this.resultAdapter.viewBinder = new SearchItemViewBinder(this);
        this.resultList.setAdapter(this.resultAdapter);
        this.loadingView.listener = new SearchLoadingListener2(this);
        return view;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
                // Acts only on action 0, key down, so one press does not search again on the up
                // event.
                if (event.getAction() == 0) {
                    String searchStr = this.searchInput.getText().toString().trim();
                    if (TextUtils.isEmpty(searchStr)) {
                        CustomToast.createWithResource(this.activity, R.string.search_string_cannot_be_empty,
                                0).show();
                    } else {
                        InputMethodManager imm = (InputMethodManager) this.searchInput.getContext().getSystemService
                                (Context.INPUT_METHOD_SERVICE);
                        if (imm.isActive()) {
                            imm.hideSoftInputFromWindow(this.searchInput.getApplicationWindowToken(), 0);
                        }
                        // clearResults resets keyword and empties the rows, so the keyword must be
                        // set after it, and the request then goes out at offset 0.
                        clearResults();
                        this.keyword = searchStr;
                        requestSearch(searchStr);
                    }
                }
                // Returns false in every case, so the key event is never consumed here.
                return false;
        }
        return false;
    }

    /**
     * Starts one page request for searchStr when the network check passes; the limit of 100
     * matches the full page check in SearchResponseCallback2. With no network nothing is requested
     * and the keyword is cleared.
     */
    public final void requestSearch(String searchStr) {
        if (WhistleUtils.checkNetworkAndToast(this.activity)) {
            this.loadingView.setState(1);
            WhistleApi api = WhistleApi.getInstance(this.activity);
            // Results already shown serve as the paging offset
            int offset = this.resultData.size();
            LoadingResponseCallback callback = this.searchCallback;
            HashMap<String, String> params = new HashMap<>();
            params.put("search", searchStr);
            params.put("offset", String.valueOf(offset));
            params.put("limit", "100");
            // searchStr and offset go to the paging callback as well as into the query params; the
            // handler later checks the result's getSearchStr and getOffset.
            OrgTreePagingCallback pagingCallback = new OrgTreePagingCallback(api, searchStr, offset, callback);
            Type type = new OrgTreeResponseType5(api).getType();
            HttpExecutor.execute(new HttpRequestTask(100035, "m=authority&a=searchAuthorityInfo", params,
                    pagingCallback, type, HttpRequest.HttpMethod.GET));
            return;
        }
        this.keyword = "";
    }

    /**
     * Records whether results are showing and, only when searchContainer is set, shows or hides
     * the list and makes the container fill its parent (-1, MATCH_PARENT) or wrap its content (-2,
     * WRAP_CONTENT).
     */
    public final void setResultVisible(boolean visible) {
        this.searching = visible;
        if (this.searchContainer != null) {
            ViewGroup.LayoutParams params;
            this.resultList.setVisibility(visible ? View.VISIBLE : View.GONE);
            params = this.searchContainer.getLayoutParams();
            if (visible) {
                params.height = -1;
            } else {
                params.height = -2;
            }
            this.searchContainer.requestLayout();
        }
    }

    /**
     * Resets the search state, keyword, loading view, rows and the no more footer, so the next
     * load starts from an empty list at offset 0.
     */
    final void clearResults() {
        this.keyword = "";
        this.loadingView.hideLoading();
        if (this.resultData != null) {
            this.resultData.clear();
            this.resultAdapter.notifyDataSetChanged();
        }
        this.resultList.setNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
    }
}
