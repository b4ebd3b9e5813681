/*
 * Shows, for one sent notice taken from the host SendedNoticeDetailActivity, how many recipients
 * picked each receipt option, as a count, a percentage and a progress bar per option.
 * createContentView reads the notice and read state from the host, builds the list with an
 * optional title header and starts a load; refreshData starts another one. loadReceipts sends a
 * GET request for the notice's msg_id, and onReceiptsLoaded takes the outcome together with the
 * same fromRefresh flag. optList is shared by the fragment and ReceiptOptAdapter, so the
 * fragment's edits to it change what the adapter draws.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.MsgReadState;
import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.entity.ReceiptOptBean;
import com.prirarix.whistle.common.entity.ReceiptOptInfoList;
import com.prirarix.whistle.common.http.HttpExecutor;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.ReceiptOptInfoResponseType;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.AnanLoadingView;
import com.prirarix.whistle.common.widget.BaseListAdapter;
import com.prirarix.whistle.common.widget.CustomToast;
import com.prirarix.whistle.common.widget.FanrRefreshListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ReceiptOptListFragment extends NoticeReadBaseFragment {

    private FanrRefreshListView listView;
    private AnanLoadingView loadingView;

    protected TextView totalCountView;

    private ReceiptOptAdapter optAdapter;
    protected List<ReceiptOptInfoList.ReceiptOptInfoBean> optList = new ArrayList();
    /**
     * Set before each load so that only the first result after it clears the old rows and reports
     * to the host.
     */
    protected boolean loaded = false;

    protected NoticeBean noticeBean;
    protected MsgReadState readState;
    protected SendedNoticeDetailActivity activity;
    protected int sendFlag = 1;

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        // The host must be a SendedNoticeDetailActivity, or this cast throws; notice and readState
        // are copied first because refreshTotalCount reads readState two lines below.
        activity = (SendedNoticeDetailActivity) super.activity;
        noticeBean = activity.notice;
        readState = activity.readState;

        View view = LayoutInflater.from(super.activity).inflate(R.layout.fragment_read_people_list, null);
        totalCountView = (TextView) view.findViewById(R.id.total_count);
        refreshTotalCount();

        loadingView = (AnanLoadingView) view.findViewById(R.id.loading_view);

        // init listview
        listView = (FanrRefreshListView) view.findViewById(R.id.lv);
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.divider_color)));
        listView.setDividerHeight(1);


        View headerView =
            LayoutInflater.from(super.activity).inflate(R.layout.header_receipt_opt_title, null, false);
        TextView headerTitle =
            (TextView) headerView.findViewById(R.id.header_receipt_title);
        String receiptOptJson = noticeBean.getReceipt_opt_json();
        ReceiptOptBean optBean = null;
        // Malformed receipt JSON is only logged, leaving optBean null so that no header is added.
        try {
            optBean = WhistleUtils.gson.fromJson(receiptOptJson, ReceiptOptBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The header is added only when a non-empty title exists, and it is added as not
        // selectable.
        if (optBean != null && !TextUtils.isEmpty(optBean.getReceipt_title())) {
            headerTitle.setText(optBean.getReceipt_title());
            listView.addHeaderView(headerView, null, false);
        }

        optAdapter = new ReceiptOptAdapter(super.activity, optList);
        listView.setAdapter(optAdapter);

        setLoadingListener(new LoadingRetryListener(this));
        // The initial load goes through the same first-result clearing as a refresh.
        loaded = true;
        loadReceipts(false);
        return view;
    }

    protected final void refreshTotalCount() {
        // A positive update_time is taken as proof that the counts were fetched; a negative total
        // is shown as 0, so a count of -1 displays as 0.
        if (readState.getUpdate_time() > 0) {
            totalCountView.setText(super.activity.getString(
                    R.string.receipt_count_with_total, readState.getReceipted_count(), Math.max(readState.getCount(), 0)));
        } else {
            // 未向服务器请求数据，不知道具体人数
            totalCountView.setText("暂无数据");
        }
    }

    @Override
    public final void refreshData() {
        loaded = true;
        loadReceipts(true);
    }

    /**
     * fromRefresh is passed on so the result handler can tell the host whether a pull-to-refresh
     * has finished.
     */
    private void loadReceipts(boolean fromRefresh) {
        // 获得收条统计信息
        WhistleApi api = WhistleApi.getInstance();
        String msgId = activity.notice.getMsg_id();
        ReceiptOptLoadCallback callback = new ReceiptOptLoadCallback(this, fromRefresh);
        HashMap<String, String> map = new HashMap<>();
        map.put("msg_id", msgId);
        Type type = new ReceiptOptInfoResponseType(api).getType();

        // The request carries msg_id as its only parameter, and the response is parsed into the
        // type built from ReceiptOptInfoResponseType.
        HttpRequestTask task = new HttpRequestTask(100027, "m=receipt&a=getReceiptOptInfoForApp", map, callback,
                type, HttpRequest.HttpMethod.GET);
        HttpExecutor.execute(task);
    }

    protected final void onReceiptsLoaded(boolean succ, List<ReceiptOptInfoList.ReceiptOptInfoBean> optInfos, MsgReadState optState, boolean fromRefresh) {
        // Clearing happens on the first result even when the load failed, so a failed refresh
        // still empties the old rows, and onRefreshFinished is called once per load.
        if (loaded) {
            optList.clear();
            optAdapter.notifyDataSetChanged();
            // clear old data before adapter refresh
            activity.onRefreshFinished(succ, fromRefresh);
            loaded = false;
        }
        if (succ) {
            showContent();
            // add data to adapter here
            if (optInfos != null && optInfos.size() > 0) {
                optList.addAll(optInfos);
                // Percentages in the adapter are computed against the receipted count from this
                // response, not the number of options.
                optAdapter.setTotalCount(optState.getReceipted_count());
                loadingView.setVisibility(View.INVISIBLE);
            } else {
                // An empty response shows the empty state only when no rows exist yet; otherwise
                // the list just reports that nothing more can be loaded.
                if (optList.size() <= 0) {
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.setState(0);
                    if (optState != null) {
                        // A sendFlag of 0 selects the scheduled-notice empty message instead of
                        // the nobody-has-read one.
                        if (sendFlag == 0) {
                            // 定时任务还未发出
                            loadingView.setStateWithEmptyRes(
                                    0, R.string.schedule_notice_read_list_empty,  R.drawable.icon_notice_delay_read_state_empty);
                        } else {
                            int nohintPeople = R.string.no_receiver_has_readed;
                            int hint = R.drawable.icon_notice_readed_empty;
                            loadingView.setStateWithEmptyRes(0, nohintPeople, hint);
                        }
                    }
                } else {
                    listView.setNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
                }
            }
        } else {
            // With rows on screen, a failure keeps them and shows a toast; with none, the loading
            // view is changed only if checkNetworkQuietly returns true.
            if (optList.size() > 0) {
                listView.onLoadFailed();
                CustomToast.createWithResource(activity, R.string.network_data_get_failed, 0).show();
            } else if (WhistleUtils.checkNetworkQuietly(activity, loadingView)) {
                loadingView.setState(2);
            }
        }
    }

    final class ReceiptOptAdapter extends BaseListAdapter {

        // outer fragment, read by ReceiptOptClickListener
        final ReceiptOptListFragment fragment = ReceiptOptListFragment.this;
        /**
         * Set from the response and used as the percentage denominator; 0 means no percentage can
         * be computed.
         */
        int totalCount;
        List<ReceiptOptInfoList.ReceiptOptInfoBean> items;
        public ReceiptOptAdapter(Context context, List<ReceiptOptInfoList.ReceiptOptInfoBean> items) {
            super(context, items, R.layout.item_receipt_opt_info);
            this.items = items;
        }

        /**
         * Redraws the rows so every percentage uses the new denominator.
         */
        public final void setTotalCount(int count) {
            totalCount = count;
            super.notifyDataSetChanged();
        }

        @Override
        public final void bindView(int index, View convertView, BaseListAdapter.ViewHolder holder) {
            // Options are labelled from 1, so index 0 shows option number 1.
            holder.getTextView(R.id.opt_index).setText("选项" + (index+1) + "：");
            holder.getTextView(R.id.opt_name).setText(items.get(index).getOpt());
            holder.getTextView(R.id.opt_count).setText(items.get(index).getCount() + "人");
            int percent = 0;
            // Guards the division below; with no receipts every option shows 0%.
            if (totalCount == 0) {
                percent = 0;
            } else {
                // Integer division truncates, so 3 picks out of 8 receipts gives 300 / 8 = 37, and
                // the bar is set to the same 37.
                percent = items.get(index).getCount() * 100 / totalCount;
            }
            holder.getTextView(R.id.opt_percent).setText(percent + "%");
            ProgressBar bar = (ProgressBar) holder.getView(R.id.opt_progress);
            bar.setProgress(percent);
            // A new listener is attached on each bind, so a recycled row always reports its
            // current index.
            convertView.setOnClickListener(new ReceiptOptClickListener(this, index));
        }
    }

}
