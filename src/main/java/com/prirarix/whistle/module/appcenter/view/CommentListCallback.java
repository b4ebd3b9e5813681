/*
 * Handles the first page of reviews for AppCommentFragment. On success it shows the content,
 * records the total, marks the footer finished if all reviews fit in the first page, and disables
 * the write link if the user already reviewed. It then sizes the per-star bars, rounds the average
 * rating, turns the reviews into row maps and builds a new AppListAdapter with a rating binder. A
 * global layout listener then decides whether the footer is needed. On failure it shows a toast
 * only while the network is connected.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.AppCommentBean;
import com.prirarix.whistle.common.entity.GetAppCommentListResultBean;
import com.prirarix.whistle.common.entity.StatisticsInfo;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.AppListAdapter;
import com.prirarix.whistle.common.widget.CustomToast;

import java.util.HashMap;
import java.util.List;

final class CommentListCallback extends LoadingResponseCallback {
    final AppCommentFragment fragment;

    CommentListCallback(AppCommentFragment appCommentFragment) {
        this.fragment = appCommentFragment;
    }

    @Override
    public final void handleResponse(HttpRequestTask task) {
        DataObject dataObject = (DataObject) task.data;
        if (dataObject.isOk()) {
            GetAppCommentListResultBean resultBean = (GetAppCommentListResultBean) dataObject.getData();
            this.fragment.showContent();
            int total = resultBean.getTotal();
            List<AppCommentBean> commentBeans = resultBean.getList_data();
            StatisticsInfo statistics = resultBean.getStatistics();
            this.fragment.totalCount = total;
            this.fragment.isPosted = this.fragment.isPosted;
            // The first request asks for 20, so a total of 20 or fewer leaves nothing more to
            // load.
            if (total == 0 || total <= 20) {
                this.fragment.footerProgress.setProgressVisibility(8);
                this.fragment.footerProgress.setLabel(R.string.app_comment_no_more);
            }
            // getIscomment() == 1 switches the write link to the already-reviewed text and colour
            // and disables it.
            if (resultBean.getIscomment() == 1) {
                this.fragment.userCommentText.setText(R.string.is_commented);
                this.fragment.userCommentText.setTextColor(this.fragment.commentedColor);
                this.fragment.userCommentText.setEnabled(false);
            }
            AppCommentFragment appCommentFragment = this.fragment;
            // loadedCount is the offset the next load-more request starts from.
            appCommentFragment.loadedCount += commentBeans.size();
            if (statistics != null) {
                int windowWidth = this.fragment.activity.getWindowManager().getDefaultDisplay().getWidth();
                // The count text is the total followed by a fixed suffix.
                this.fragment.ratingCountText.setText(this.fragment.totalCount + "\u4eba\u8bc4\u5206");
                // Loops once per score-map entry and looks up keys "1", "2", and so on; a missing
                // key makes the unboxing throw NullPointerException.
                for (int i = 0; i < statistics.getScore().size(); i++) {
                    int width = 0;
                    if (this.fragment.totalCount != 0) {
                        // A bar's width is its share of the total times the space left after the
                        // average bar and 40dp: window 1080, average bar 240 and density 3 leave
                        // 720 px, so 30 of 120 ratings give 180 px. A zero total gives every bar
                        // width 0.
                        width = (int) ((((float) ((Integer) statistics.getScore().get(String.valueOf(i + 1))).intValue()) / ((float) this.fragment.totalCount)) * (((float) (windowWidth - this.fragment.averageRatingWidth)) - (WhistleUtils.getScreenDensity(this.fragment.activity) * 40.0f)));
                    }
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, -1);
                    this.fragment.starProgressViews[i].setLayoutParams(layoutParams);
                }
                // Rounds the average up to the next half star: 3.3 becomes ceil(6.6)/2 = 3.5,
                // while 4.0 stays 4.0.
                this.fragment.averageRatingBar.setRating((float) (Math.ceil((double) (statistics.getAverage() * 2.0f)) / 2.0d));
            }
            this.fragment.addComments(commentBeans);
            this.fragment.itemDataKeyMap = new HashMap();
            this.fragment.itemDataKeyMap.put(Integer.valueOf(this.fragment.itemLayoutIds[0]), this.fragment.itemDataKeys);
            this.fragment.itemViewIdMap = new HashMap();
            this.fragment.itemViewIdMap.put(Integer.valueOf(this.fragment.itemLayoutIds[0]), this.fragment.itemViewIds);
            this.fragment.commentAdapter = new AppListAdapter(this.fragment.activity, this.fragment.comments, this.fragment.itemLayoutIds, this.fragment.itemDataKeyMap, this.fragment.itemViewIdMap, (int) (52.0f * WhistleUtils.getScreenDensity(this.fragment.activity)), (int) (26.0f * WhistleUtils.getScreenDensity(this.fragment.activity)));
            this.fragment.commentAdapter.viewBinder = new CommentRatingBinder(this.fragment);
            this.fragment.commentListView.setAdapter(this.fragment.commentAdapter);
            this.fragment.commentAdapter.notifyDataSetChanged();
            // The listener runs after the next layout pass, once the rows exist, to decide whether
            // the footer is shown.
            this.fragment.commentListView.getViewTreeObserver().addOnGlobalLayoutListener(new CommentLayoutListener(this.fragment));
        } else if (WhistleUtils.isNetworkConnected((Context) this.fragment.activity)) {
            CustomToast.createWithText(this.fragment.activity.getString(R.string.network_data_get_failed), 0).show();
        }
    }
}
