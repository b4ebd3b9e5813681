/*
 * Applies one page of medal details to MedalDetailActivity's shared detailBeans and itemList. A
 * refresh response replaces their contents, and a load-more response appends to them. Each new
 * detail becomes a list item, preceded by a time-bar item whenever TimeUtils returns heading text
 * for it against the previous entry. It then either marks the list as having no more pages or ends
 * load-more, and notifies the adapter.
 */
package com.prirarix.whistle.module.growth.view;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.MedalDetailBean;
import com.prirarix.whistle.common.entity.MedalDetailBean.DetailBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.utils.CollectionUtils;
import com.prirarix.whistle.common.utils.TimeUtils;
import com.prirarix.whistle.common.widget.FanrRefreshListView;

import java.util.List;

final class MedalDetailResponseHandler extends LoadingResponseCallback {
    final MedalDetailActivity activity;
    final boolean refresh;

    MedalDetailResponseHandler(MedalDetailActivity activity, boolean isRefresh) {
        this.activity = activity;
        this.refresh = isRefresh;
    }

    @Override
    public final void handleResponse(HttpRequestTask task) {
        // The loading view and refresh indicator are stopped first, for success and failure alike.
        activity.dismissLoadingView();
        activity.listView.stopRefresh();
        // A null task or a DataObject that is not ok counts as failure. Only load-more needs its
        // state ended here, since stopRefresh above already covers refresh.
        if (task == null || !((DataObject) task.data).isOk()) {
            activity.showToast(R.string.service_unavailable_wording);
            if (!refresh) {
                activity.listView.onLoadMoreComplete();
            }
            return;
        }

        // The lists are cleared only after a successful response, so a failed refresh keeps the
        // old content.
        if (refresh) {
            activity.itemList.clear();
            activity.detailBeans.clear();
        }

        MedalDetailBean bean = (MedalDetailBean) ((DataObject) task.data).getData();
        List<DetailBean> tempList = bean.getDetail();
        // An empty first page shows the empty-medal state. An empty load-more page takes the else
        // branch, adds no items and still updates the footer.
        if (refresh && CollectionUtils.isEmpty(tempList)) {
            activity.setLoadingViewState(0, true,
                    R.string.empty_medal, R.drawable.icon_app_or_file_empty);
            activity.adapter.notifyDataSetChanged();
        } else {
            // start marks where the new entries begin, so only they get items. Index i - 1 can
            // still reach the last entry of the earlier page: with 20 entries held and 10 new
            // ones, i runs from 20 to 29.
            int start = activity.detailBeans.size();
            activity.detailBeans.addAll(tempList);
            for (int i = start; i < activity.detailBeans.size(); i++) {

                // 添加时间栏
                String timeBarStr = null;
                // The very first entry is compared against time 0L in place of a previous entry.
                if (i == 0) {
                    timeBarStr = TimeUtils.getTimeBarText(0L, activity.detailBeans.get(i).getTime());
                } else {
                    timeBarStr = TimeUtils.getTimeBarText(activity.detailBeans.get(i - 1).getTime(),
                            activity.detailBeans.get(i).getTime());
                }

                // A null result adds no heading item.
                if (timeBarStr != null) {
                    activity.itemList.add(activity.buildTimeBarItem(timeBarStr));
                }

                // 添加日志数据
                activity.itemList.add(activity.buildDetailItem(activity.detailBeans.get(i)));
            }

            // Once the held count reaches total_count, for example 30 of 30, the footer shows
            // no-more. Otherwise load-more is ended so another page can be requested.
            if (activity.detailBeans.size() >= bean.getTotal_count()) {
                activity.listView.setNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
            } else {
                activity.listView.onLoadMoreComplete();
            }

            activity.adapter.notifyDataSetChanged();
        }
    }
}
