/*
 * Handles the medal chart response by writing straight into a MedalChartFragment's fields: the
 * medal list behind its adapter, the list view, and the panel for the current user. On success it
 * refills the list and fills the user's name, organisation, medal count and rank. On failure it
 * only changes the loading state.
 */
package com.prirarix.whistle.module.growth.points;

import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.MedalChartBean;
import com.prirarix.whistle.common.entity.MedalChartBean.UserMedalItem;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.utils.CollectionUtils;
import com.prirarix.whistle.module.growth.view.MedalChartActivity;

import java.util.List;

final class MedalChartCallback extends LoadingResponseCallback {
    final MedalChartFragment fragment;

    MedalChartCallback(MedalChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleResponse(HttpRequestTask task) {
        // Content is shown before the result is checked, so this also happens on failure.
        fragment.showContent();
        // A null payload counts as a failure, and so does a DataObject that is not ok.
        if (task.data != null && ((DataObject) task.data).isOk()) {
            ((MedalChartActivity) fragment.context).dismissLoadingView();
            // Clearing first makes a refresh replace the rows rather than append to them. The
            // empty branch still notifies the adapter so that old rows disappear.
            fragment.medals.clear();
            List<UserMedalItem> chart = ((MedalChartBean) ((DataObject) task.data).getData()).getChart();
            if (CollectionUtils.isEmpty(chart)) {
                fragment.adapter.notifyDataSetChanged();
                fragment.setLoadingRange(R.string.empty_medal_chart, R.drawable.icon_app_or_file_empty);
                // With an empty chart the user panel is hidden, and the user's own entry is never
                // read.
                fragment.myselfPanel.setVisibility(View.GONE);
            } else {
                fragment.medals.addAll(chart);
                fragment.adapter.notifyDataSetChanged();
                fragment.listView.stopRefresh();

                // 加载自己
                MedalChartBean data = (MedalChartBean) ((DataObject) task.data).getData();
                // The user's entry is read without a null check, so the payload must carry it
                // whenever the chart has entries.
                UserMedalItem myself = data.getMyself();
                fragment.loadHeadImage(fragment.headView, myself);
                fragment.nameView.setText(myself.getName());
                fragment.orgView.setText(myself.getOrg());
                fragment.medalCountView.setText("X" + myself.getMedal());
                // 计算自己的排名
                int rankNum = -1;
                int rankCount = data.getChart().size();
                // The rank is the 1-based position of the first entry with a matching uid. For
                // example, a match at index 2 gives rank 3, and no match leaves -1.
                for (int i = 0; i < rankCount; i++) {
                    if (data.getChart().get(i).getUid().equals(myself.getUid())) {
                        rankNum = i + 1;
                        break;
                    }
                }
                fragment.rankingView.setRank(rankNum);
                // The no-rank label is shown only when the user is absent from the chart, which
                // the value -1 marks.
                if (rankNum == -1) {
                    fragment.myselfPanel.findViewById(R.id.tv_no_rank).setVisibility(View.VISIBLE);
                } else {
                    fragment.myselfPanel.findViewById(R.id.tv_no_rank).setVisibility(View.GONE);
                }
            }
        } else {
            // On failure the loading view gets state 2, and the list and user panel are left as
            // they were.
            fragment.setLoadingProgress(2);
        }
    }

}
