/*
 * Shows one app's user reviews in a paged list: a header with the average rating, rating count,
 * per-star bars and a write-review link, then the review rows, then a footer progress label.
 * onViewReady asks WhistleApi for the first 20 reviews, and CommentListCallback fills the header,
 * turns each bean into a row map through addComments and builds the adapter. Stopping a scroll
 * with the footer in view requests 10 more from offset loadedCount. Returning from the write
 * screen (request code 100) refetches the first page through CommentRefreshCallback. The callbacks
 * read and write the package-private fields directly, so loadedCount, totalCount, canLoadMore and
 * comments are shared paging state.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.BaseFragment;
import com.prirarix.whistle.common.entity.AppCommentBean;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.TimeFormatter;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.AnanProgressBar;
import com.prirarix.whistle.common.widget.AppListAdapter;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppCommentFragment extends BaseFragment implements AbsListView.OnScrollListener {
    private Resources resources;
    AppListAdapter commentAdapter;
    ColorStateList commentedColor;
    private AppDetailActivity detailActivity;
    private LinearLayout headerView;
    boolean isPosted;
    String appId;
    ListView commentListView;
    /**
     * Number of reviews fetched so far; it is the offset for the next page and is compared with
     * totalCount to detect the end.
     */
    int loadedCount;
    /**
     * Cleared before each load-more request so later idle scroll events don't start another one;
     * once the end is reached it stays false.
     */
    boolean canLoadMore = true;
    int totalCount;
    AnanProgressBar footerProgress;
    RatingBar averageRatingBar;
    TextView ratingCountText;
    RatingBar appRatingBar;
    TextView userCommentText;
    /**
     * Index i holds the bar for the (i+1)-star count, so index 0 is one star and index 4 is five
     * stars.
     */
    View[] starProgressViews = new View[5];
    /**
     * Natural width of the average rating bar, measured in createContentView and subtracted from
     * the window width when the star bars are sized.
     */
    int averageRatingWidth = 0;
    /**
     * Row maps backing the list adapter; addComments appends to it and the refresh callback clears
     * it first.
     */
    List<Map<String, Object>> comments = new ArrayList();
    int[] itemLayoutIds = new int[]{R.layout.app_user_comment_lv_item};
    /**
     * Row keys in the same order as itemViewIds; both arrays are registered under the single item
     * layout id when the adapter is built.
     */
    String[] itemDataKeys = new String[]{"appRating", "commentTime", "comment", "user_name"};
    int[] itemViewIds = new int[]{R.id.app_rating, R.id.app_comment_time, R.id.app_comment_content, R.id.tv_app_comment_name};
    Map<Integer, String[]> itemDataKeyMap;
    Map<Integer, int[]> itemViewIdMap;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be an AppDetailActivity; any other activity makes this cast throw
        // ClassCastException.
        this.detailActivity = (AppDetailActivity) activity;
        this.resources = getActivity().getBaseContext().getResources();
        this.commentedColor = this.resources.getColorStateList(R.color.app_has_commended);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // The app id comes from the hosting activity's intent and is sent with every list request.
        this.appId = this.activity.getIntent().getStringExtra("app_id");
        View inflate = layoutInflater.inflate(R.layout.app_user_comment_layout, null, false);
        this.commentListView = (ListView) inflate.findViewById(R.id.app_comment_list);
        this.headerView = (LinearLayout) layoutInflater.inflate(R.layout.app_user_comment_lv_header, null);
        // Header and footer are added here, before CommentListCallback sets the adapter, so they
        // wrap the review rows.
        this.commentListView.addHeaderView(this.headerView, null, true);
        View inflate2 = layoutInflater.inflate(R.layout.app_user_comment_lv_footer, null);
        this.footerProgress = (AnanProgressBar) inflate2.findViewById(R.id.app_comment_lv_footer);
        this.commentListView.addFooterView(inflate2, null, true);
        this.commentListView.setFooterDividersEnabled(false);
        this.commentListView.setHeaderDividersEnabled(false);
        this.commentListView.setOnScrollListener(this);
        // This rating bar is looked up in the detail activity's layout, not in the header, and
        // only the refresh callback updates it.
        this.appRatingBar = (RatingBar) this.detailActivity.findViewById(R.id.app_rating);
        this.averageRatingBar = (RatingBar) this.headerView.findViewById(R.id.app_average);
        this.ratingCountText = (TextView) this.headerView.findViewById(R.id.app_rating_times);
        this.starProgressViews[4] = this.headerView.findViewById(R.id.app_score_5star_progress);
        this.starProgressViews[3] = this.headerView.findViewById(R.id.app_score_4star_progress);
        this.starProgressViews[2] = this.headerView.findViewById(R.id.app_score_3star_progress);
        this.starProgressViews[1] = this.headerView.findViewById(R.id.app_score_2star_progress);
        this.starProgressViews[0] = this.headerView.findViewById(R.id.app_score_1star_progress);
        this.userCommentText = (TextView) this.headerView.findViewById(R.id.app_user_comment);
        this.userCommentText.setOnClickListener(new WriteCommentClickListener(this));
        // UNSPECIFIED measure specs give the bar's natural width before any layout pass, which the
        // star-bar widths need.
        this.averageRatingBar.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
        this.averageRatingWidth = this.averageRatingBar.getMeasuredWidth();
        return inflate;
    }

    @Override
    public final void onViewReady() {
        showLoading();
        setLoadingListener(new CommentLoadingRetryListener(this));
        loadComments();
    }

    public final void loadComments() {
        // First page: offset 0, 20 items.
        WhistleApi.getInstance().getCommentList(this.appId, 0, 20, new CommentListCallback(this));
    }

    @Override
    public final String getTitle(Context context) {
        return context.getString(R.string.app_user_comment);
    }

    void addComments(List<AppCommentBean> commentBeans) {
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (int i = 0; i < commentBeans.size(); i++) {
            AppCommentBean appCommentBean = (AppCommentBean) commentBeans.get(i);
            Map hashMap = new HashMap();
            hashMap.put("jid", appCommentBean.getJid());
            hashMap.put("identity", WhistleUtils.Identity.MALESTUDENT);
            appCommentBean.getJid();
            if (!hashMap.containsKey(this.itemDataKeys[3])) {
                hashMap.put(this.itemDataKeys[3], "");
            }
            hashMap.put(this.itemDataKeys[0], appCommentBean.getScore());
            // add_time is in seconds; multiplying by 1000 gives milliseconds for the formatter,
            // e.g. 1500000000 becomes 1500000000000.
            hashMap.put(this.itemDataKeys[1], TimeFormatter.formatDisplayTime(Long.valueOf(appCommentBean.getAdd_time()) * 1000L));
            // URLDecoder turns '+' into a space and %XX escapes into characters, e.g. "nice%21"
            // becomes "nice!".
            hashMap.put(this.itemDataKeys[2], URLDecoder.decode(appCommentBean.getComment()));
            hashMap.put(this.itemDataKeys[3], appCommentBean.getUser_info().getName());
            this.comments.add(hashMap);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int i) {
        switch (i) {
            case 0:
                // Acts only when scrolling stops (state 0 is SCROLL_STATE_IDLE) with the last row,
                // the footer, visible.
                if (view.getLastVisiblePosition() == view.getCount() - 1 && this.canLoadMore) {
                    this.canLoadMore = false;
                    // Once every review is loaded the footer shows the no-more label and
                    // canLoadMore stays false, so no further requests are sent.
                    if (this.loadedCount == this.totalCount) {
                        this.footerProgress.setProgressVisibility(8);
                        this.footerProgress.setLabel(R.string.app_comment_no_more);
                        return;
                    }
                    this.footerProgress.setProgressVisibility(0);
                    this.footerProgress.setLabel(R.string.loading_wait);
                    // Next page starts at loadedCount and asks for 10, while the first page asked
                    // for 20.
                    WhistleApi.getInstance().getCommentList(this.appId, this.loadedCount, 10, new CommentLoadMoreCallback(this));
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i2, int i3) {
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        switch (i) {
            // Request code 100 is the one WriteCommentClickListener uses; the result code and
            // intent are not checked, so any return refreshes the list.
            case 100:
                WhistleApi.getInstance().getCommentList(this.appId, 0, 20, new CommentRefreshCallback(this));
                return;
            default:
                return;
        }
    }
}
