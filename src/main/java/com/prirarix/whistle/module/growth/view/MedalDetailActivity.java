/*
 * Shows a paged, pull-to-refresh list of medal details with pinned time bar rows. onCreate picks
 * the detail row layout by user role, wires the adapter and view binder, and starts the first
 * load. loadDetails then requests pages of 45 from the growth API and hands the results to
 * MedalDetailResponseHandler. The refresh, load-more and loading-view listeners all call back into
 * loadDetails, and the two builders turn a detail bean or a time bar label into the row maps the
 * adapter reads.
 */
package com.prirarix.whistle.module.growth.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.entity.MedalDetailBean.DetailBean;
import com.prirarix.whistle.common.http.HttpExecutor;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.MedalDetailType;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.TimeUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.AppListAdapter;
import com.prirarix.whistle.common.widget.PinnedSectionListView;
import com.prirarix.whistle.common.widget.FanrRefreshListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MedalDetailActivity extends SwipeBackActivity {
    /**
     * Beans fetched so far; their count, not the row count, sets the next page's offset.
     */
    List<DetailBean> detailBeans = new ArrayList<DetailBean>();
    /**
     * Passed to the adapter as its row data and holds both detail row maps and time bar row maps.
     */
    List<Map<String, Object>> itemList = new ArrayList<Map<String, Object>>();// 展示列表数据

    FanrRefreshListView listView;
    MedalDetailAdapter adapter;
    private boolean studentMode;

    /**
     * Index 0 is the detail row layout, which onCreate replaces according to role, and index 1 is
     * the time bar layout. Both ids are keys in the adapter's key and view maps, so they have to
     * be settled before those maps are built.
     */
    private int[] layoutIds = { R.layout.item_medal_detail_student, R.layout.item_lv_pinned_section };

    /**
     * Paired by index with viewIds. "from" and "showTeacherFlag" both bind to tv_from, and
     * MedalDetailViewBinder draws the Boolean flag as an icon.
     */
    String[] dataKeys = { "title", "from", "showTeacherFlag", "appName", "time", "type" };
    private int[] viewIds = { R.id.tv_title, R.id.tv_from, R.id.tv_from, R.id.tv_app_name, R.id.tv_time,
            R.id.tv_medal_type };

    String[] timeBarKeys = new String[] { "timebar" };
    private int[] timeBarViewIds = new int[] { R.id.tv_title };

    // 构建一条勋章明细的列表数据
    HashMap<String, Object> buildDetailItem(DetailBean detailBean) {
        HashMap<String, Object> itemMap = new HashMap<String, Object>();
        itemMap.put(dataKeys[0], detailBean.getDesc());
        // Entries sourced from the app itself get a fixed source label and an empty app name, and
        // the view binder hides an empty app name.
        itemMap.put(dataKeys[1], detailBean.isWhistle() ? "微哨" : detailBean.getOp_name());
        itemMap.put(dataKeys[2], detailBean.isTeacher());
        itemMap.put(dataKeys[3], detailBean.isWhistle() ? "" : detailBean.getOp_app());
        itemMap.put(dataKeys[4], TimeUtils.formatTime(detailBean.getTime()));
        itemMap.put(dataKeys[5], detailBean.getMedalType().getTypeName());
        // itemType 0 marks a detail row; buildTimeBarItem uses 1.
        itemMap.put("itemType", 0);
        return itemMap;
    }

    // 构建时间栏的列表数据
    HashMap<String, Object> buildTimeBarItem(String timeBarStr) {
        HashMap<String, Object> timeBarMap = new HashMap<String, Object>();
        timeBarMap.put(timeBarKeys[0], timeBarStr);
        timeBarMap.put("itemType", 1);
        return timeBarMap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medal_detail);

        setIphoneTitle(R.string.title_medal_detail);

        // Students and parents get the student layout; every other role gets the teacher layout.
        studentMode = application.getCurrentUser().isStudent() || application.getCurrentUser().isParent();
        // 根据身份，判断布局
        if (studentMode) {
            layoutIds[0] = R.layout.item_medal_detail_student;
        } else {
            layoutIds[0] = R.layout.item_medal_detail_teacher;
        }

        listView = (FanrRefreshListView) findViewById(R.id.lv_medal_detail);
        // 构建适配器
        HashMap<Integer, String[]> dataKeyMap = new HashMap<Integer, String[]>();
        dataKeyMap.put(layoutIds[0], dataKeys);
        dataKeyMap.put(layoutIds[1], timeBarKeys);
        HashMap<Integer, int[]> viewIdsMap = new HashMap<Integer, int[]>();
        viewIdsMap.put(layoutIds[0], viewIds);
        viewIdsMap.put(layoutIds[1], timeBarViewIds);
        adapter = new MedalDetailAdapter(this, itemList, layoutIds, dataKeyMap, viewIdsMap);
        adapter.viewBinder = new MedalDetailViewBinder(this);
        listView.setAdapter(adapter);

        // 列表第一次刷新
        if (WhistleUtils.checkNetworkQuietly(this, getAnanLoadingView())) {
            loadDetails(true);
        }

        listView.setOnRefreshListener(new MedalDetailRefreshListener(this));
        listView.setOnLoadMoreListener(new MedalDetailLoadMoreListener(this));
        setLoadingViewListener(new MedalDetailLoadingListener(this));
    }

    final void loadDetails(boolean isRefresh) {
        if (!WhistleUtils.checkNetworkAndToast(this)) {
            // stopRefresh ends a pull-to-refresh that cannot go ahead.
            listView.stopRefresh();
            return;
        }

        // A refresh starts from 0, while loading more continues after the beans already held; for
        // example, 90 loaded beans give offset 90 with limit 45.
        int offset = isRefresh ? 0 : detailBeans.size();
        WhistleApi api = WhistleApi.getInstance();

        // The handler gets isRefresh, the same flag that chose the offset.
        MedalDetailResponseHandler responseHandler = new MedalDetailResponseHandler(this, isRefresh);
        MedalDetailType medalDetailType = new MedalDetailType(api);

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("offset", String.valueOf(offset));
        params.put("limit", "45");
        // The type from MedalDetailType is passed to the request together with the response
        // handler.
        Type type = medalDetailType.getType();
        HttpRequestTask httpRequestTask = new HttpRequestTask(500006, "m=growth&a=getMedalDetail",
                params, responseHandler, type, HttpRequest.HttpMethod.GET);
        HttpExecutor.execute(httpRequestTask);
    }

    @Override
    protected View createLeftView() {
        return generateDefaultLeftView();
    }

    final class MedalDetailAdapter extends AppListAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

        public MedalDetailAdapter(Context context, List<? extends Map<String, ?>> data, int[] layoutIds,
                Map<Integer, String[]> dataKeys, Map<Integer, int[]> viewIds) {
            super(context, data, layoutIds, dataKeys, viewIds, 20, 20);
        }

        @Override
        public final boolean isItemViewTypePinned(int position) {
            // Reports only position 1 as pinned.
            return position == 1;
        }

    }
}
