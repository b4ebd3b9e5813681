/*
 * Shows the full energy history as a paged, pull-to-refresh list with pinned time-section headers.
 * details holds the loaded entries, and items holds the map rows that the adapter renders.
 * appendDetailItems turns entries from a given index onward into rows, adding a header row
 * wherever TimeUtils.getTimeBarText reports a new section. loadDetails requests 45 entries,
 * starting from 0 on refresh or from the current count when loading more, and passes the refresh
 * flag to EnergyDetailCallback. The adapter is built from parallel layout, key and view-id tables,
 * so their positions must stay aligned.
 */
package com.prirarix.whistle.module.growth.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.entity.EnergyDetailInfo;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.TimeUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.AppListAdapter;
import com.prirarix.whistle.common.widget.PinnedSectionListView;
import com.prirarix.whistle.common.widget.FanrRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnergyDetailActivity extends SwipeBackActivity {
    FanrRefreshListView listView;

    EnergyDetailAdapter adapter;
    List<EnergyDetailInfo.DetailBean> details = new ArrayList<EnergyDetailInfo.DetailBean>();

    /**
     * Position 0 is the entry row layout and position 1 is the header layout. These match the
     * itemType values 0 and 1 put into each row map, and isItemViewTypePinned pins type 1.
     */
    private int[] layoutIds = {R.layout.item_energy_detail, R.layout.item_lv_pinned_section};

    /**
     * Paired by position with viewIds: title goes to tv_title, time to tv_time and coin to
     * tv_energy.
     */
    String[] dataKeys = { "title", "time", "coin" };
    private int[] viewIds = { R.id.tv_title, R.id.tv_time, R.id.tv_energy};

    /**
     * The header's section text is bound to tv_title in the header layout.
     */
    String[] headerKeys = { "timebar" };
    private int[] headerViewIds = { R.id.tv_title };

    List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();

    // Converts details from the given position on into list rows, inserting a time header where a new section starts.
    static void appendDetailItems(EnergyDetailActivity activity, int start) {
        // Starting at start lets a load-more append only the new entries. The first new entry is
        // still compared with the last old one, so a header appears at a page boundary only when
        // the section changes.
        for (int index = start; index < activity.details.size(); index++) {
            String sectionTitle;
            if (index == 0) {
                // The first entry has no predecessor, so it is compared against 0L.
                sectionTitle = TimeUtils.getTimeBarText(0L, activity.details.get(index).getTime());
            } else {
                sectionTitle = TimeUtils.getTimeBarText(activity.details.get(index - 1).getTime(),
                        activity.details.get(index).getTime());
            }
            // A null title means the entry belongs to the same section as the previous one, so no
            // header row is added.
            if (sectionTitle != null) {
                Map<String, Object> header = new HashMap<String, Object>();
                header.put(activity.headerKeys[0], sectionTitle);
                header.put("itemType", 1);
                activity.items.add(header);
            }
            EnergyDetailInfo.DetailBean bean = activity.details.get(index);
            Map<String, Object> item = new HashMap<String, Object>();
            item.put(activity.dataKeys[0], bean.getDesc());
            item.put(activity.dataKeys[1], TimeUtils.formatTime(bean.getTime()));
            // Amounts are always shown with a "+" prefix.
            item.put(activity.dataKeys[2], "+" + bean.getNum());
            item.put("itemType", 0);
            activity.items.add(item);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_energy_detail);
        setIphoneTitle(R.string.title_energy_detail);

        listView = (FanrRefreshListView) findViewById(R.id.lv_energy_detail);

        Map<Integer, String[]> itemKeys = new HashMap<Integer, String[]>();
        itemKeys.put(layoutIds[0], dataKeys);
        itemKeys.put(layoutIds[1], headerKeys);

        Map<Integer, int[]> itemViewIds = new HashMap<Integer, int[]>();
        itemViewIds.put(layoutIds[0], viewIds);
        itemViewIds.put(layoutIds[1], headerViewIds);

        adapter = new EnergyDetailAdapter(this, items, layoutIds, itemKeys, itemViewIds);
        listView.setAdapter(adapter);

        // When the check fails, nothing is loaded, but the refresh, load-more and loading-view
        // listeners below are still attached.
        if (WhistleUtils.checkNetworkQuietly(this, getAnanLoadingView())) {
            loadDetails(true);
        }
        listView.setOnRefreshListener(new EnergyDetailRefreshListener(this));
        listView.setOnLoadMoreListener(new EnergyDetailLoadMoreListener(this));
        setLoadingViewListener(new EnergyDetailLoadingListener(this));
    }

    @Override
    protected View createLeftView() {
        return generateDefaultLeftView();
    }


    final void loadDetails(boolean refresh) {
        // Example: after 45 entries are loaded, a load-more requests offset 45 for the next 45,
        // while a refresh starts again at 0.
        int offset = refresh ? 0 : details.size();
        WhistleApi.getInstance().getEnergyDetail(offset, 45, new EnergyDetailCallback(this, refresh));
    }

    final class EnergyDetailAdapter extends AppListAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

        public EnergyDetailAdapter(Context context, List<Map<String, Object>> list,
                int layoutId[], Map<Integer, String[]> dataKeyMaps, Map<Integer, int[]> viewIdMaps) {
            super(context, list, layoutId, dataKeyMaps, viewIdMaps, 40, 40);
        }

        @Override
        public final boolean isItemViewTypePinned(int viewType) {
            // Only header rows (type 1) stay pinned at the top while scrolling.
            return viewType == 1;
        }
    }
}
