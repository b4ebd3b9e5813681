/*
 * Screen for choosing filter options. onCreate wires a single-layout list adapter to filterItems,
 * then loads filters if a quiet network check passes. loadFilter reads the cached selections from
 * OrgCacheManager into filterMap before posting the request. showFilterList takes the server's
 * groups, marks the cached choices in them as selected and adds one row per group. filterMap must
 * be loaded before showFilterList runs, because it is read without a null check. Reset unchecks
 * every box in the layouts held in filterLayouts; save calls save on every item of those layouts
 * and then closes the screen.
 */
package com.prirarix.whistle.module.contact.view;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.IphoneTitleBarActivity;
import com.prirarix.whistle.common.entity.SelectFilterBean;
import com.prirarix.whistle.common.http.HttpExecutor;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.SelectFilterListDataType;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.manager.OrgCacheManager;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;
import com.prirarix.whistle.common.widget.AppListAdapter;
import com.prirarix.whistle.common.widget.SelectFilterLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 筛选好友
 *
 */
public class SelectFilterActivity extends IphoneTitleBarActivity implements
        View.OnClickListener {
    // 本地缓存的已选筛选项，按字段分组
    Map<String, List<SelectFilterBean.FilterItemBean>> filterMap;
    // 列表项布局
    private static final int[] itemLayoutIds = {
            R.layout.item_filter_list
    };
    /**
     * These keys pair with itemViewIds by index: "title" feeds the group name text and "itemList"
     * feeds the filter item layout. showFilterList uses the same keys to build each row map.
     */
    static final String[] itemKeys = new String[]{
            "title", "itemList"
    };
    private static final int[] itemViewIds = new int[]{
            R.id.tv_item_filter_group_name, R.id.fl_filter_item_list
    };

    /**
     * Rows for the adapter. Each map holds a group name under "title" and the whole
     * SelectFilterBean under "itemList".
     */
    List<Map<String, Object>> filterItems = new ArrayList<>();

    // ListView列表的Adapter
    AppListAdapter adapter;

    // 全部筛选组
    List<SelectFilterLayout> filterLayouts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setIphoneTitle(R.string.select_user_filter);

        setContentView(R.layout.activity_select_filter);

        ListView listView = (ListView) findViewById(R.id.lv_filter_list);
        // The adapter takes its keys and view ids in maps keyed by layout id; with one layout,
        // each map has a single entry.
        Map<Integer, String[]> itemKeyMap = new HashMap<>();
        itemKeyMap.put(itemLayoutIds[0], itemKeys);
        Map<Integer, int[]> itemViewIdMap = new HashMap<>();
        itemViewIdMap.put(itemLayoutIds[0], itemViewIds);
        adapter = new AppListAdapter(this, filterItems, itemLayoutIds, itemKeyMap, itemViewIdMap,
                ImageLoaderUtils.appDefHeadOptions);
        // adapterListener is a field initialised when the object is constructed, before onCreate
        // runs, so it is already set here.
        adapter.viewBinder = adapterListener;
        listView.setAdapter(adapter);
        findViewById(R.id.btn_filter_reset).setOnClickListener(this);
        findViewById(R.id.btn_filter_save).setOnClickListener(this);

        // 检查网络是否正常
        if (WhistleUtils.checkNetworkQuietly(this, getAnanLoadingView())) {
            // When the quiet check fails, no request is sent from onCreate.
            loadFilter();
        }

        // The listener is installed after the first load has been started.
        setLoadingViewListener(new SelectFilterLoadingListener(this));
    }

    // 将本地缓存的选中状态合并到服务器返回的筛选组中，并刷新列表
    static void showFilterList(SelectFilterActivity activity, List list) {
        // Each group's field value looks up that group's cached selections in filterMap.
        for (SelectFilterBean bean : (List<SelectFilterBean>) list) {
            List<SelectFilterBean.FilterItemBean> cachedItems = activity.filterMap.get(bean.getField());
            if (cachedItems != null && cachedItems.size() > 0) {
                for (SelectFilterBean.FilterItemBean itemBean : cachedItems) {
                    // indexOf matches the cached item against the server items using equals; a
                    // cached item with no match is skipped.
                    int indexOf = bean.getValue().indexOf(itemBean);
                    if (indexOf < 0) {
                        continue;
                    }
                    // Example: with cached [B] and server items [A, B, C], indexOf gives 1. B is
                    // marked selected with no pending change, and the cached B object replaces the
                    // server's B at index 1.
                    itemBean.setSelected(true);
                    itemBean.setSelectChanged(false);
                    bean.getValue().set(indexOf, itemBean);
                }
            }
        }
        // Rows are built in a second pass, after every group's merge has finished.
        for (SelectFilterBean bean : (List<SelectFilterBean>) list) {
            Map<String, Object> map = new HashMap<>();
            map.put(itemKeys[0], bean.getName());
            map.put(itemKeys[1], bean);
            activity.filterItems.add(map);
        }
        activity.filterLayouts.clear();
        activity.adapter.notifyDataSetChanged();
    }

    // 加载筛选列表
    final void loadFilter() {
        setLoadingViewState(1);
        // 显示本地缓存选中的选项
        filterMap = OrgCacheManager.getInstance().getFilterItemMap();

        // 实例化访问接口
        final WhistleApi api = WhistleApi.getInstance();
        // The request built below carries an empty parameter map, and its response type comes from
        // SelectFilterListDataType.
        FilterDataCallback callback = new FilterDataCallback(this);
        // 拼装请求参数
        HashMap<String, String> params = new HashMap<>();
        // 拼装返回类型
        Type type = new SelectFilterListDataType(api).getType();
        // 开始执行任务
        HttpExecutor.execute(new HttpRequestTask(100047, "m=notice&a=getFilterStr", params, callback, type,
                HttpRequest.HttpMethod.POST));
    }

    @Override
    protected View createLeftView() {
        // The left title-bar view shows the cancel text, and its clicks go to
        // FilterBackClickListener rather than to the save path.
        View view = generateTextLeftView(R.string.cancel);
        view.setOnClickListener(new FilterBackClickListener(this));
        return view;
    }

    @Override
    public void onClick(View view) {
        // Reset only unchecks the boxes; it neither calls save nor finishes the screen.
        if (view.getId() == R.id.btn_filter_reset) { // 重置
            for (SelectFilterLayout filterLayout : filterLayouts) {
                if (filterLayout.getChildCount() > 0) {
                    for (int i = 0; i < filterLayout.getChildCount(); i++) {
                        // Every child of a SelectFilterLayout is cast to CheckBox, so these
                        // layouts must hold only checkboxes.
                        CheckBox cb = (CheckBox) filterLayout.getChildAt(i);
                        cb.setChecked(false);
                    }
                }
            }
        } else if (view.getId() == R.id.btn_filter_save) { // 保存
            // Save calls save on every item of every held layout, whatever its state, before
            // finish.
            for (SelectFilterLayout filterLayout : filterLayouts) {
                List<SelectFilterBean.FilterItemBean> filterLists = filterLayout.filterItems;
                for (SelectFilterBean.FilterItemBean itemBean : filterLists) {
                    itemBean.save();
                }
            }
            finish();
        }

    }

    /**
     * Built from this activity at construction and handed to the adapter in onCreate.
     */
    private AppListAdapter.GroupedItemBinder adapterListener = new FilterItemBinder(this);


}
