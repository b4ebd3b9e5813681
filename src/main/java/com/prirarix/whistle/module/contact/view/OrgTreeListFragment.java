/*
 * Shows one level of the organisation tree as a list. When created with a requestUrl and a
 * network, it fetches that node's data. OrgTreeResponseCallback stores the reply in orgTree and
 * calls showOrgTree to build and install the adapter. Fields are package-visible because that
 * callback and OrgTreeLoadingListener read and write them directly. headerTitle, footerView and
 * requestUrl must be set before the view is created, since createContentView reads them once.
 */
package com.prirarix.whistle.module.contact.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.BaseFragment;
import com.prirarix.whistle.common.entity.OrgTreeBean;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.OrgTreeAdapterFactory;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.CustomToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 用于展示节点下的信息的FRAGMENT 比如点击校区 就显示学院等等 点击学院 就显示班级等等
 * 
 */
@SuppressLint("UseSparseArrays")
public final class OrgTreeListFragment extends BaseFragment {
    
    private View rootView;
    BaseAdapter adapter;
    
    boolean searching;
    Activity activity;
    OrgTreeBean orgTree;
    ListView listView;
    /** 用于展示navi组件里面的数据源的List */
    List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();

    /** listview头 用于显示查询信息 */
    private View headerView = null;
    /** listview尾 */
    View footerView = null;

    /** listview头中显示的标题 */
    String headerTitle = null;
    /** 用于请求数据的URL地址 */
    public String requestUrl = null;

    /**
     * Chooses one of three outcomes. No tree gives a toast and loading state 2. A tree with
     * neither organisations nor users shows an empty message, which differs when searching.
     * Otherwise an adapter built by OrgTreeAdapterFactory is installed.
     */
    static void showOrgTree(OrgTreeListFragment fragment) {
        if (fragment.orgTree == null) {
            CustomToast.createWithResource(fragment.activity, R.string.network_data_get_failed, Toast.LENGTH_SHORT).show();
            fragment.setLoadingProgress(2);
        } else if (fragment.orgTree.getOrg().size() == 0 && fragment.orgTree.getUser().size() == 0) {
            if (fragment.searching) {
                fragment.setLoadingRange(R.string.search_results_empty, R.drawable.icon_connect_book_or_search_result_empty);
            } else {
                fragment.setLoadingRange(R.string.number_list_is_empty, R.drawable.icon_connect_book_or_search_result_empty);
            }
        } else {
            // The target fragment is cast to ContactsFragment, so a target of another type makes
            // the cast throw here.
            OrgTreeAdapterFactory factory = new OrgTreeAdapterFactory((ContactsFragment) fragment.getTargetFragment());
            fragment.adapter = factory.createAdapter(fragment.orgTree, false);
            fragment.listView.setAdapter(fragment.adapter);
            // items is replaced by the factory's dataList reference, not copied into the old list.
            fragment.items = factory.dataList;
        }
    }
    
    @Override
    public final View createContentView(LayoutInflater inflater,
            ViewGroup container) {
        // 所有的初始化工作
        activity = getActivity();
        rootView = inflater.inflate(R.layout.fragment_list, container, false);
        listView = (ListView) rootView.findViewById(R.id.lv_list);

        // The header is built only from a non-empty headerTitle. Headers and footers are added
        // here, before showOrgTree calls setAdapter, because older ListView versions reject
        // headers added after an adapter is set.
        if (!TextUtils.isEmpty(headerTitle)) {
            headerView = View.inflate(activity, R.layout.list_header_org, null);
            TextView t = (TextView) headerView.findViewById(R.id.header_view_tv);
            t.setText(headerTitle);
        }
        if (headerView != null) {// 设置HEADER
            listView.addHeaderView(headerView);
        }
        if (footerView != null) {// 设置footer
            listView.addFooterView(footerView);
        }

        WhistleUtils.addListFooterSpace(listView, activity);

        // 自动开启请求动作
        if (requestUrl != null && WhistleUtils.checkNetworkQuietly(context, loadingView)) {
            requestOrgTree();
        }

        setLoadingListener(new OrgTreeLoadingListener(this));
        return rootView;
    }
    
    /**
     * Created once per fragment and reused by every requestOrgTree call.
     */
    private LoadingResponseCallback responseCallback = new OrgTreeResponseCallback(this);

    /**
     * 用于获得组织机构下的各个组织和个人的信息
     */
    public final void requestOrgTree() {
        // Progress state 1 is set before sending; the response callback later moves the loading
        // view to content or to state 2.
        setLoadingProgress(1);
        WhistleApi.getInstance(activity).getOrgInfo(requestUrl, responseCallback);
    }
}
