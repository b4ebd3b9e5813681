/*
 * Turns one page of a coin-detail response into list rows for the owning CoinDetailFragment.
 * handleResponse ends the refresh state first. On success it appends the new entries to
 * fragment.items and builds matching row maps in fragment.itemMaps. Before an entry it adds a
 * time-bar row whenever TimeUtils.getTimeBarText returns a label for the gap from the previous
 * entry. A refresh callback clears both lists first, and the held count is then compared with the
 * server total to decide whether more can load.
 */
package com.prirarix.whistle.module.growth.points;

import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.CoinDetailBean;
import com.prirarix.whistle.common.entity.CoinDetailItem;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.utils.TimeUtils;
import com.prirarix.whistle.common.widget.CustomToast;
import com.prirarix.whistle.common.widget.FanrRefreshListView;
import com.prirarix.whistle.module.growth.view.CoinDetailActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class CoinDetailCallback extends LoadingResponseCallback {
    final CoinDetailFragment fragment;
    /**
     * True replaces all rows held so far; false appends this page after them.
     */
    final boolean refresh;

    CoinDetailCallback(CoinDetailFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void handleResponse(HttpRequestTask task) {
        // Runs before the success check, so the refresh indicator stops even when the request
        // failed.
        fragment.showContent();
        fragment.listView.stopRefresh();
        if (task.data != null && ((DataObject) task.data).isOk()) {
            ((CoinDetailActivity) fragment.context).dismissLoadingView();
            if (refresh) {
                fragment.items.clear();
                fragment.itemMaps.clear();
            }
            int total_count = ((CoinDetailBean) ((DataObject) task.data).getData()).getTotal_count();
            List<CoinDetailItem> items = ((CoinDetailBean) ((DataObject) task.data).getData()).getDetail();
            // Marks where this page starts, so only new entries get rows; with 45 held and 45
            // arriving, the loop covers indexes 45 to 89.
            int insertPosition = fragment.items.size();
            fragment.items.addAll(items);
            // True only when nothing is held after the append, such as a refresh that returned no
            // entries.
            if (fragment.items.isEmpty()) {
                fragment.setLoadingRange(R.string.empty_coin_list, R.drawable.icon_app_or_file_empty);
                fragment.adapter.notifyDataSetChanged();
            } else {
                String date = null;
                for (int i = insertPosition; i < fragment.items.size(); ++i) {
                    if (i == 0) {
                        date = TimeUtils.getTimeBarText(0, fragment.items.get(i).getTime()); // 生成的时间条
                    } else {
                        date = TimeUtils.getTimeBarText(fragment.items.get(i - 1).getTime(), //前一个的时间戳
                                fragment.items.get(i).getTime()); //本条的时间戳
                    }
                    // A null label means no time bar is needed between these two entries.
                    if (null != date) { // 时间字符串可用
                        Map<String, Object> map = new HashMap<>();
                        map.put(fragment.sectionKeys[0], date);
                        // Type 1 is the value the adapter pins as a section header; entry rows use
                        // 0.
                        map.put("itemType", 1);
                        fragment.itemMaps.add(map); // 放入数据列表中
                    }
                    // 不管要不要放入新的timebar(前一条消息与本条消息不满足timebar条件) 都要放入自己（本条消息）
                    CoinDetailItem energyItem = fragment.items.get(i);
                    Map<String, Object> map = new HashMap<>();
                    map.put(fragment.mapKeys[0], energyItem.getDesc());
                    map.put(fragment.mapKeys[1], TimeUtils.formatTime(energyItem.getTime()));
                    // Positive amounts get a plus sign, so 5 shows "+5", -3 shows "-3" and 0 shows
                    // "0".
                    map.put(fragment.mapKeys[2], energyItem.getNum() > 0 ? "+" + energyItem.getNum() : "" + energyItem.getNum());
                    map.put("itemType", 0);
                    fragment.itemMaps.add(map); // 不管如何，本条消息不能被忽略
                }
                // With a total of 100 and 90 held, more can load; at 100 held, the no-more footer
                // is shown instead.
                if (fragment.items.size() < total_count) {
                    fragment.listView.onLoadMoreComplete();
                } else {
                    fragment.listView.setNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
                }
                fragment.adapter.notifyDataSetChanged();
            }
        } else {
            // On failure both lists are left untouched and only a toast is shown.
            CustomToast.createWithText(fragment.getString(R.string.service_unavailable_wording), Toast.LENGTH_SHORT).show();
        }
    }

}
