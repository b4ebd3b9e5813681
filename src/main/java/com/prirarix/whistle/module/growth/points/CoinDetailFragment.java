/*
 * Shows a paged coin-entry list split by time bars. createContentView builds a CoinDetailAdapter
 * over itemMaps and attaches refresh, load-more and retry listeners that all lead to loadData.
 * loadData picks an offset and passes a CoinDetailCallback to loadPage, which subclasses such as
 * GetCoinDetailFragment override to send the request. The callback fills items and itemMaps, and
 * the adapter then redraws from itemMaps.
 */
package com.prirarix.whistle.module.growth.points;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.BaseFragment;
import com.prirarix.whistle.common.entity.CoinDetailItem;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.AppListAdapter;
import com.prirarix.whistle.common.widget.PinnedSectionListView;
import com.prirarix.whistle.common.widget.FanrRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoinDetailFragment extends BaseFragment {
    FanrRefreshListView listView;

    CoinDetailAdapter adapter;
    /**
     * items holds raw entries while itemMaps holds display rows including time bars, so an index
     * in one does not match the other.
     */
    List<CoinDetailItem> items = new ArrayList<>();
    List<Map<String, Object>> itemMaps = new ArrayList<>();

    /**
     * Index 0 is the entry row and index 1 the time-bar section; both maps below are keyed by
     * these layout ids.
     */
    private int[] layoutIds = new int[]{R.layout.item_energy_detail, R.layout.item_lv_pinned_section};
    /**
     * The order must match viewIds (title to tv_title, time to tv_time, coin to tv_energy), and
     * the callback writes these keys by index.
     */
    String[] mapKeys = new String[]{"title", "time", "coin"};
    private int[] viewIds = new int[]{R.id.tv_title, R.id.tv_time, R.id.tv_energy};
    String[] sectionKeys = new String[]{"timebar"};
    private int[] sectionViewIds = new int[]{R.id.tv_title};

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.fragment_coin_detail, container, false);
        listView = (FanrRefreshListView) v.findViewById(R.id.list);

        Map<Integer, String[]> map = new HashMap<>();
        map.put(layoutIds[0], mapKeys);
        map.put(layoutIds[1], sectionKeys);
        Map<Integer, int[]> map2 = new HashMap<>();
        map2.put(layoutIds[0], viewIds);
        map2.put(layoutIds[1], sectionViewIds);
        // The adapter is given this itemMaps list, so the callback's changes show after
        // notifyDataSetChanged; replacing the list object would cut that link.
        adapter = new CoinDetailAdapter(context, itemMaps, layoutIds, map, map2);

        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new CoinRefreshListener(this));
        listView.setOnLoadMoreListener(new CoinLoadMoreListener(this));

        // The first load runs only when the network check passes; otherwise the loading view
        // handles the state and retry leads back to loadData.
        if (WhistleUtils.checkNetworkQuietly(context, loadingView)) {
            setLoadingProgress(1);
            loadData(true);
        }
        setLoadingListener(new CoinLoadingViewListener(this));
        return v;
    }

    public final void loadData(boolean isRefreshing) {
        if (!WhistleUtils.checkNetworkAndToast(context)) {
            listView.stopRefresh();
        } else {
            // A refresh starts at 0, and loading more starts after the entries already held; with
            // 45 held, the offset is 45.
            int index = isRefreshing ? 0 : items.size();
            loadPage(index, new CoinDetailCallback(this, isRefreshing));
        }
    }

    /**
     * Subclasses override this to send the request for one page starting at index and deliver it
     * to the given callback.
     */
    protected void loadPage(int index, LoadingResponseCallback loadingResponseCallback) {

    }

    final class CoinDetailAdapter extends AppListAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

        public CoinDetailAdapter(Context context, List<Map<String, Object>> list, int[] layoutIds, Map<Integer, String[]> mapKeyMap, Map<Integer, int[]> viewIdMap) {
            super(context, list, layoutIds, mapKeyMap, viewIdMap, 20, 20);
        }

        // 时间条（类型 1）固定在列表顶部
        @Override
        public final boolean isItemViewTypePinned(int viewType) {
            return viewType == 1;
        }

    }

}
