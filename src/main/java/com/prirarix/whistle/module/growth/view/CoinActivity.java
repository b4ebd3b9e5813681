/*
 * Shows the user's coin balance and the first page of coin history, with pull-to-refresh. onCreate
 * binds the views and wires a refresh listener, a loading-view listener and one click listener
 * shared by the "view all" button and the intro text. If the network check passes, it calls
 * loadData, which requests the first 10 entries through WhistleApi and hands the reply to a
 * CoinResponseHandler. showCoinDetails and markLoaded are static and take the activity as an
 * argument, so code outside the class can fill the list and record that data arrived. The button
 * stays in its loading state until showCoinDetails enables or disables it.
 */
package com.prirarix.whistle.module.growth.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.entity.CoinDetailItem;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.TimeUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.AnanProgressBar;
import com.prirarix.whistle.common.widget.BaseListAdapter;

import java.util.List;

public class CoinActivity extends SwipeBackActivity {
    /**
     * Put into its loading state in onCreate; showCoinDetails later either enables it with the
     * "view all" label or disables it.
     */
    AnanProgressBar allDetailButton;

    TextView totalCoinView;

    ListView listView;

    SwipeRefreshLayout refreshLayout;

    /**
     * Only markLoaded sets this, and nothing in this class resets it to false.
     */
    boolean loaded = false;

    private TextView introView;
    /**
     * The same listener instance is attached to both allDetailButton and introView, so clicks on
     * either go through it.
     */
    private ThrottledClickListener clickListener = new CoinClickListener(this);

    // Shows the first page and only enables "view all" when there are more entries than that.
    static void showCoinDetails(CoinActivity activity, List list, int totalCount) {
        activity.listView.setAdapter(new CoinItemAdapter(activity, list));
        // The threshold matches the page size of 10 requested in loadData. A total of 10 means
        // every entry is already listed, so the button is disabled; a total of 11 enables it.
        if (totalCount > 10) {
            activity.allDetailButton.setEnabled(true);
            activity.allDetailButton.setLabel(R.string.view_all_detail);
            activity.allDetailButton.setProgressVisibility(View.GONE);
        } else {
            activity.allDetailButton.setEnabled(false);
            activity.allDetailButton.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new CoinLayoutListener(activity));
        }
    }

    static boolean markLoaded(CoinActivity activity) {
        activity.loaded = true;
        // Always returns true after setting the flag.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin);
        setIphoneTitle(R.string.title_my_coin);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.pull_refresh_color_1,
                R.color.pull_refresh_color_2, R.color.pull_refresh_color_3);
        refreshLayout.setOnRefreshListener(new CoinRefreshListener(this));

        allDetailButton = (AnanProgressBar) findViewById(R.id.tv_all_detail);
        allDetailButton.setProgressVisibility(View.GONE);
        allDetailButton.setOnClickListener(clickListener);
        allDetailButton.setLabelColor(getResources().getColorStateList(R.color.text_108ee9_1284d6));
        allDetailButton.showLoading();

        totalCoinView = (TextView) findViewById(R.id.tv_total_coin);
        introView = (TextView) findViewById(R.id.tv_coin_intro);
        introView.setOnClickListener(clickListener);
        listView = (ListView) findViewById(R.id.lv_coin_detail);

        setLoadingViewListener(new CoinLoadingListener(this));
        // When this check fails, nothing is requested and the loading view is left to
        // checkNetworkQuietly.
        if (WhistleUtils.checkNetworkQuietly(this, getAnanLoadingView())) {
            setLoadingViewState(1);
            loadData();
        }
    }

    @Override
    protected View createLeftView() {
        return generateDefaultLeftView();
    }

    final void loadData() {
        if (!WhistleUtils.checkNetworkAndToast(this)) {
            // Offline, the request is skipped, so the refresh indicator is stopped here or it
            // would keep spinning.
            refreshLayout.setRefreshing(false);
        } else {
            // Requests offset 0 with a count of 10, the same page size that showCoinDetails
            // compares against.
            WhistleApi.getInstance().getCoinDetail("all", 0, 10, new CoinResponseHandler(this));
        }
    }

    public static final class CoinItemAdapter extends BaseListAdapter<CoinDetailItem> {
        public CoinItemAdapter(Context context, List<CoinDetailItem> list) {
            super(context, list, R.layout.item_energy_detail);
        }

        @Override
        public final void bindView(int position, View itemView, BaseListAdapter.ViewHolder viewHolder) {
            viewHolder.getTextView(R.id.tv_title).setText(((CoinDetailItem) getItem(position)).getDesc());
            int num = ((CoinDetailItem) getItem(position)).getNum();
            // Only positive amounts get a "+" prefix. Negative values already carry "-" from
            // String.valueOf, so 5 shows "+5", -3 shows "-3" and 0 shows "0".
            viewHolder.getTextView(R.id.tv_energy).setText(num > 0 ? "+" + num : String.valueOf(num));
            viewHolder.getTextView(R.id.tv_time).setText(TimeUtils.formatTime(((CoinDetailItem) getItem(position)).getTime()));
        }
    }
}
