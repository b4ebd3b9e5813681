/*
 * Lists the recipients who chose one receipt option of a notice, fetched from the server 45 at a
 * time. onCreate reads the message id, option text, option id and index from the intent, then
 * builds an AppListAdapter over items with a single-line and a double-line row layout.
 * loadReceiptDetails requests the next page with items.size() as its offset, and addReplyUsers
 * turns returned UserBean objects into rows. Rows with reply text use the double-line layout.
 * NoticeCanceledReceiver is registered only when the notice is not marked server-deleted, and it
 * is unregistered in onDestroy.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.http.HttpExecutor;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.UnReceiptOptInfoDataType;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.RefreshListViewFactory;
import com.prirarix.whistle.common.utils.UiUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;
import com.prirarix.whistle.common.widget.AppListAdapter;
import com.prirarix.whistle.common.widget.CustomToast;
import com.prirarix.whistle.common.widget.FanrRefreshListView;

import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：消息回执 选项回复列表
 **/
public class NoticeReceiptReplyListActivity extends SwipeBackActivity {

    /**
     * addReplyUsers tags single-line rows itemType 0 and double-line rows itemType 1, in the same
     * order as this array.
     */
    private static final int[] headerLayoutIds = {
            R.layout.item_list_common_single_header, R.layout.item_list_common_double_header};
    /**
     * Each key array is parallel to its view-id array. For example, "title" binds to
     * tv_common_list_single_title.
     */
    static final String[] singleHeaderKeys = new String[]{"head", "title", "showArrow", "onItemClick"};
    private static final int[] singleHeaderViewIds = new int[]{R.id.ch_common_list_single_line_head,
            R.id.tv_common_list_single_title, R.id.iv_common_list_single_arrow, R.id.container};
    static final String[] doubleHeaderKeys = new String[]{"head", "title", "desc", "showArrow", "onItemClick"};
    private static final int[] doubleHeaderViewIds = new int[]{R.id.ch_common_list_double_line_head,
            R.id.tv_common_list_double_title, R.id.tv_common_list_double_desc, R.id.iv_common_list_double_arrow, R.id.container};
    String msgId;
    private String receiptOpt;
    private String receiptOptId;
    /**
     * Zero-based index from the intent. It is incremented to build a one-based title.
     */
    private int index;
    FanrRefreshListView listView;
    List<Map<String, Object>> items;
    AppListAdapter adapter;
    boolean isScheduleSend;
    /**
     * True means the notice is already gone on the server, so no load is made and no receiver is
     * registered.
     */
    private boolean isServerDelete;

    private BroadcastReceiver receiver = new NoticeCanceledReceiver(this);

    /**
     * 把回复了该选项的用户加入列表，有回复内容的用双行样式
     */
    final void addReplyUsers(List list) {
        for (int position = 0; position < list.size(); position++) {
            UserBean user = (UserBean) list.get(position);
            String receiptOptInfo = user.getReceipt_opt_info();
            Map<String, Object> map;
            // Reply text counts only when it is non-empty and not the literal string "null" in any
            // letter case. Those users get the double-line row with the decoded text.
            if (!TextUtils.isEmpty(receiptOptInfo) && !"null".equals(receiptOptInfo.toLowerCase())) {
                // Divider padding is based on the position within this batch, not within items.
                // For example, with 3 users, positions 0 and 1 get the list margin and position 2
                // gets 0, so each page's last row has no inset.
                int dividerPadding = position == list.size() - 1 ? 0 : UiUtils.getListDividerMargin(this);
                map = new HashMap<>();
                map.put(doubleHeaderKeys[0], user);
                map.put(doubleHeaderKeys[1], user.getName());
                // The reply text is URL-decoded with the single-argument URLDecoder.decode, which
                // uses the platform default charset.
                map.put(doubleHeaderKeys[2], URLDecoder.decode(user.getReceipt_opt_info()));
                map.put(doubleHeaderKeys[3], false);
                // The two row types use different click listeners: ReceiptUserCallClickListener
                // for rows with reply text, ReceiptUserClickListener for the rest.
                map.put(doubleHeaderKeys[4], new ReceiptUserCallClickListener(this, user));
                map.put("divider_padding", dividerPadding);
                map.put("itemType", 1);
            } else {
                int dividerPadding = position == list.size() - 1 ? 0 : UiUtils.getListDividerMargin(this);
                map = new HashMap<>();
                map.put(singleHeaderKeys[0], user);
                map.put(singleHeaderKeys[1], user.getName());
                map.put(singleHeaderKeys[2], false);
                map.put(singleHeaderKeys[3], new ReceiptUserClickListener(this, user));
                map.put("divider_padding", dividerPadding);
                map.put("itemType", 0);
            }
            items.add(map);
        }
        // The adapter is notified once, after the whole batch is added.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        msgId = intent.getStringExtra("INTENT_RECEIPT_REPLY_MSG_ID");
        receiptOpt = intent.getStringExtra("INTENT_RECEIPT_REPLY_RECEIPT_OPT");
        receiptOptId = intent.getStringExtra("INTENT_RECEIPT_REPLY_RECEIPT_OPT_ID");

        index = intent.getIntExtra("INTENT_RECEIPT_REPLY_INDEX", 0);
        isScheduleSend = intent.getBooleanExtra("IS_SCHEDULE_SEND", false);

        isServerDelete = intent.getBooleanExtra("IS_SERVER_DELETE", false);

        // Missing option text ends the screen at once, before items, listView or adapter are
        // created.
        if (TextUtils.isEmpty(receiptOpt)) {
            CustomToast.showText("获取数据失败！");
            this.finish();
        } else {
            // ++index changes the field too. For example, an index extra of 0 gives the title
            // "选项1:" followed by the option text.
            String title = "选项" + (++index) + ":" + receiptOpt;
            setIphoneTitle(TextUtils.isEmpty(title) ? "已回复接收者列表" : title);
            items = new ArrayList<>();
            listView = RefreshListViewFactory.createRefreshListView(this);
            listView.setOnLoadMoreListener(new ReceiptReplyRefreshListener(this));
            Map<Integer, String[]> dataKeysByLayout = new HashMap<>();
            dataKeysByLayout.put(headerLayoutIds[0], singleHeaderKeys);
            dataKeysByLayout.put(headerLayoutIds[1], doubleHeaderKeys);
            Map<Integer, int[]> viewIdsByLayout = new HashMap<>();
            viewIdsByLayout.put(headerLayoutIds[0], singleHeaderViewIds);
            viewIdsByLayout.put(headerLayoutIds[1], doubleHeaderViewIds);
            adapter = new AppListAdapter(
                    this
                    , items
                    , headerLayoutIds
                    , dataKeysByLayout
                    , viewIdsByLayout
                    , ImageLoaderUtils.appDefHeadExifOptions);
            // Makes the adapter apply each row's "divider_padding" value.
            adapter.useDividerPadding = true;
            adapter.viewBinder = adapterListener;
            listView.setAdapter(adapter);
            setContentView(listView);

            // For a server-deleted notice, the loading view shows the lost-notice message and
            // nothing is requested.
            if (isServerDelete) {
                setLoadingViewState(0,
                        true, R.string.notice_read_detail_is_lose, R.drawable.icon_app_or_file_empty);
            } else {
                // The first load runs only if the quiet network check passes. Otherwise
                // ReceiptReplyLoadingListener handles later retries.
                if (WhistleUtils.checkNetworkQuietly(this, getAnanLoadingView())) {
                    loadReceiptDetails();
                }
                setLoadingViewListener(new ReceiptReplyLoadingListener(this));

                BroadcastUtils.registerReceiver2(receiver, "com.prirarix.whistle.action_notice_is_canceled");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastUtils.unregisterReceiver2(receiver);
    }

    final void loadReceiptDetails() {
        // When offline, a toast is shown and the load-more state is closed so the footer does not
        // keep spinning.
        if (!WhistleUtils.checkNetworkAndToast(this)) {
            listView.onLoadMoreComplete();
            return;
        }

        setLoadingViewState(1);
        WhistleApi api = WhistleApi.getInstance();
        String msgId = this.msgId;
        // The offset is the number of rows already shown. For example, after one page of 45 the
        // next request is offset 45, limit 45.
        int size = items.size();
        String receiptOptId = this.receiptOptId;
        ReceiptOptCallback callback = new ReceiptOptCallback(this);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("msg_id",
                msgId);
        paramsMap.put("limit", "45");
        paramsMap.put("offset",
                String.valueOf(size));
        // The server filters by option id, not by the option text shown in the title.
        paramsMap.put("receipt_opt", receiptOptId);
        Type resultType = new UnReceiptOptInfoDataType(api).getType();
        HttpExecutor.execute(new HttpRequestTask(
                100048, "m=receipt&a=getReceiptOptInfoDetail",
                paramsMap, callback, resultType, HttpRequest.HttpMethod.POST));
    }


    @Override
    protected View createLeftView() {
        return generateDefaultLeftView();
    }

    /**
     * Field initializers run while the object is built, before onCreate, so this binder is set by
     * the time onCreate assigns it to the adapter.
     */
    private AppListAdapter.GroupedItemBinder adapterListener = new ReceiptUserBinder(this);
}
