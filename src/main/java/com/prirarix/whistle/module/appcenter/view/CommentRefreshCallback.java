/*
 * Reloads the first page of reviews when the user returns from the write screen. It replaces the
 * rows in place, resets the paging counters and refreshes the header stats, including the detail
 * activity's own rating bar, and the already-reviewed state. It then notifies the adapter built by
 * CommentListCallback and rechecks footer visibility. A failed response shows a toast carrying the
 * server's message.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.widget.LinearLayout;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.GetAppCommentListResultBean;
import com.prirarix.whistle.common.entity.StatisticsInfo;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.CustomToast;

final class CommentRefreshCallback extends LoadingResponseCallback {
    final AppCommentFragment fragment;

    CommentRefreshCallback(AppCommentFragment appCommentFragment) {
        this.fragment = appCommentFragment;
    }

    @Override
    public final void handleResponse(HttpRequestTask task) {
        DataObject dataObject = (DataObject) task.data;
        if (dataObject.isOk()) {
            GetAppCommentListResultBean resultBean = (GetAppCommentListResultBean) dataObject.getData();
            // Clearing the same list the adapter holds lets notifyDataSetChanged alone show the
            // new rows.
            this.fragment.comments.clear();
            // Assigned rather than added because this restarts from offset 0; the next load-more
            // continues from here.
            this.fragment.loadedCount = resultBean.getList_data().size();
            this.fragment.totalCount = resultBean.getTotal();
            this.fragment.isPosted = this.fragment.isPosted;
            // Here only a zero total sets the no-more label.
            if (resultBean.getTotal() == 0) {
                this.fragment.footerProgress.setProgressVisibility(8);
                this.fragment.footerProgress.setLabel(R.string.app_comment_no_more);
            }
            if (resultBean.getStatistics() != null) {
                StatisticsInfo statistics = resultBean.getStatistics();
                int windowWidth = this.fragment.activity.getWindowManager().getDefaultDisplay().getWidth();
                this.fragment.ratingCountText.setText(this.fragment.totalCount + "\u4eba\u8bc4\u5206");
                // Same bar sizing as the first load: star count over total, times window width
                // minus the average bar width and 40dp.
                for (int i = 0; i < statistics.getScore().size(); i++) {
                    int width = 0;
                    if (this.fragment.totalCount != 0) {
                        width = (int) ((((float) ((Integer) statistics.getScore().get(String.valueOf(i + 1))).intValue()) / ((float) this.fragment.totalCount)) * (((float) (windowWidth - this.fragment.averageRatingWidth)) - (WhistleUtils.getScreenDensity(this.fragment.activity) * 40.0f)));
                    }
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, -1);
                    this.fragment.starProgressViews[i].setLayoutParams(layoutParams);
                }
                this.fragment.averageRatingBar.setRating((float) (Math.ceil((double) (resultBean.getStatistics().getAverage() * 2.0f)) / 2.0d));
                // Both rating bars get the average rounded up to a half, e.g. 2.1 becomes
                // ceil(4.2)/2 = 2.5.
                this.fragment.appRatingBar.setRating((float) (Math.ceil((double) (resultBean.getStatistics().getAverage() * 2.0f)) / 2.0d));
            }
            if (resultBean.getIscomment() == 1) {
                this.fragment.userCommentText.setText(R.string.is_commented);
                this.fragment.userCommentText.setTextColor(this.fragment.commentedColor);
                this.fragment.userCommentText.setEnabled(false);
            }
            this.fragment.addComments(resultBean.getList_data());
            // commentAdapter is created by CommentListCallback; until that first load succeeds it
            // is null and this throws NullPointerException.
            this.fragment.commentAdapter.notifyDataSetChanged();
            this.fragment.commentListView.getViewTreeObserver().addOnGlobalLayoutListener(new CommentLayoutListener(this.fragment));
            return;
        }
        CustomToast.createWithText(String.format(this.fragment.activity.getString(R.string.operation_failed_with_reason), new Object[]{dataObject.getMsg()}), 0).show();
    }
}
