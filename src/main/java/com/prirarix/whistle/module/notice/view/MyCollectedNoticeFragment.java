/*
 * Lists the notices the user has collected in a refreshable list with swipe menus, and relays a
 * chosen notice to other receivers. createContentView loads the first page and binds an
 * AppListAdapter to the shared noticeData list through the parallel itemKeys and itemViewIds
 * arrays. It wires refresh, load-more, click and menu listeners that each receive this fragment,
 * and registers a receiver for collect, uncollect and authority-change broadcasts that onDestroy
 * unregisters. loadNotices pages rows through NoticeManager, and buildItem turns each NoticeBean
 * into a row map. onActivityResult sends the notice held in the notice field, so that field must
 * be set before a request-code-12 result arrives.
 */
package com.prirarix.whistle.module.notice.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.entity.NoticeContentBean;
import com.prirarix.whistle.common.entity.ReceiverBean;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.manager.NoticeManager;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.utils.TextFormatter;
import com.prirarix.whistle.common.utils.TimeFormatter;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.AppListAdapter;
import com.prirarix.whistle.common.widget.FanrRefreshListView;

import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收藏的通知列表
 *
 */
public class MyCollectedNoticeFragment extends NoticeListBaseFragment {
    private View rootView;
    Context context;
    /**
     * Backing list shared with the adapter; each row is a map from buildItem that carries "msg_id"
     * for lookup and "delayNotice" for the source bean besides the display keys.
     */
    List<Map<String, Object>> noticeData = new ArrayList<>();
    AppListAdapter adapter;
    /**
     * While loading is true, loadNotices requests from offset 0 instead of appending after the
     * rows already held.
     */
    boolean loading = false;
    boolean canCollect = false;

    Dialog progressDialog;
    private ReceiverBean receiverBean;
    private String filterJsonParam;
    private String filterJson;
    private String receiverJson;
    NoticeBean notice;

    /**
     * Entry i of this array is bound to view i of itemViewIds, so both arrays must keep the same
     * length (13) and order; buildItem fills entries by index.
     */
    String[] itemKeys = new String[]{ // 键数组
            "title",           // 文字——标题
            "time",            // 文字——发布时间
            "itemClick",       // 单击事件
            "imgSign",         // 视图，图片标识
            "fileSign",        // 视图，文件标识
            "activityLocation",           // 文字——活动地点
            "activityTime",         // 文字——时间
            "activityPanel",   // 视图——时间地点栏
            "activityLocationPlus",   // 扩充视图——时间地点栏
            "signature",       // 文字——摘要
            "paddingSignature",   // 扩充视图——摘要栏
            "receiptSign",     // 视图——回执标记
            "receiptSignType"     // 配置项——回执标记类型
    };
    /**
     * receipt_sign appears twice because buildItem stores a boolean under receiptSign and a type
     * code under receiptSignType for the same view.
     */
    private int[] itemViewIds = new int[]{ // 值数组
            R.id.tv_notice_title,           // TextView——标题
            R.id.tv_datetime,            // TextView——发布时间
            R.id.container,       // View——单击事件
            R.id.img_sign,         // View——图片标识
            R.id.file_sign,        // View——文件标识
            R.id.activity_location,           // TextView——活动地点
            R.id.activity_time,         // TextView——时间
            R.id.activity_location_time_panel,   // View——时间地点栏
            R.id.activity_location_plus,   // View——时间地点栏
            R.id.tv_signature,       // TextView——摘要
            R.id.signature_panel,   // View——摘要栏
            R.id.receipt_sign,     // TextView——回执
            R.id.receipt_sign // Visibility——回执
    };

    /**
     * Only one row layout exists; its id keys both maps handed to the adapter in
     * createContentView.
     */
    private int[] itemLayoutIds = new int[]{R.layout.im_collect_msg_list_item // 布局数组
    };

    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private BroadcastReceiver receiver = new CollectedNoticeReceiver(this);

    /**
     * 按消息id查找数据项，搜索不到返回null
     */
    final Map<String, Object> findItemByMsgId(String msgId) {
        // Linear scan in list order; the first row whose "msg_id" equals the argument is returned.
        for (Map<String, Object> item : noticeData) {
            if (((String) item.get("msg_id")).equals(msgId)) {
                return item;
            }
        }
        return null;
    }

    @Override
    public void onAttach(Activity activity) {
        // The activity is stored as context before super.onAttach, and createContentView and
        // onActivityResult use it for resources, the adapter and dialogs.
        context = activity;
        super.onAttach(activity);
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.collected_notice_activity, null);
        refreshListView = (FanrRefreshListView) rootView.findViewById(R.id.collected_notice_list);

        // Copied from app.canSendNotice each time the view is created.
        canCollect = app.canSendNotice;

        // Loading starts before the adapter exists; rows arrive asynchronously through
        // CollectedNoticeLoadCallback, which receives this fragment.
        loadNotices();

        Map<Integer, String[]> itemDataKeys = new HashMap<>();
        itemDataKeys.put(itemLayoutIds[0], itemKeys);
        Map<Integer, int[]> itemDataViewIds = new HashMap<>();
        itemDataViewIds.put(itemLayoutIds[0], itemViewIds);

        adapter = new AppListAdapter(context, noticeData, itemLayoutIds, itemDataKeys,
                itemDataViewIds, DensityUtils.dip2px(context, (float) (90 * 2)), DensityUtils.dip2px(context, (float) (82 * 2)));

        adapter.viewBinder = new CollectedNoticeViewBinder(this);

        refreshListView.setAdapter(adapter);
        refreshListView.setOnLoadMoreListener(new CollectedNoticeLoadMoreListener(this));

        // 设置监听器
        CollectedNoticeMenuCreator creator = new CollectedNoticeMenuCreator(this);
        refreshListView.setMenuCreator(creator);
        refreshListView.setOnItemClickListener(new CollectedNoticeItemListener(this));
        refreshListView.setOnMenuItemClickListener(new CollectedNoticeMenuItemListener(this));
        refreshListView.setOnRefreshListener(new CollectedNoticeRefreshListener(this));

        // 绑定下拉加载更多视图
        bindListView(refreshListView);

        // Registered on each view creation and removed in onDestroy, so the two calls stay paired.
        BroadcastUtils.registerReceiver2(receiver, "com.prirarix.whistle.notice_collect",
                "com.prirarix.whistle.notice_cancel_collect", "com.prirarix.whistle.action_notice_authority_changed");
        return rootView;
    }

    final void loadNotices() {
        final int listSize = noticeData.size();
        // Pages hold at most 45 notices. For example, with 45 rows held and loading false, the
        // next request starts at offset 45 and covers rows 45 to 89; with loading true, it starts
        // again at 0.
        int offset = loading ? 0 : listSize;
        NoticeManager manager = app.noticeManager;
        manager.loadNoticesAsync(manager.noticeDatabase.queryCollectedNotices(), offset, 45,
                new CollectedNoticeLoadCallback(this));
    }

    /**
     * 构造消息对象
     */
    final Map<String, Object> buildItem(NoticeBean bean) {
        NoticeContentBean contentBean;
        try {
            // Content that fails to parse falls back to a new NoticeContentBean instead of
            // dropping the row.
            contentBean = WhistleUtils.gson.fromJson(bean .getMsg_content(), NoticeContentBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            contentBean = new NoticeContentBean();
        }

        Map<String, Object> item = new HashMap<>();

        item.put("msg_id", bean.getMsg_id());
        item.put(itemKeys[0], bean.getTitle());
        item.put(itemKeys[1], TimeFormatter.formatDisplayTime(bean.getSend_time()));
        item.put(itemKeys[2], new CollectedNoticeItemClickListener(this, bean));
        // The image and file marks hold the number of entries, 0 for an empty list.
        item.put(itemKeys[3], contentBean.getImg_path().isEmpty() ? 0 : contentBean.getImg_path().size());
        item.put(itemKeys[4], contentBean.getFile().isEmpty() ? 0 : contentBean.getFile().size());

        if (!TextUtils.isEmpty(contentBean.getLocation())) {
            // Only an opening bracket is prepended to the location text.
            item.put(itemKeys[5], "[" + contentBean.getLocation());
        } else {
            item.put(itemKeys[5], "");
        }
        if (contentBean.getTime() > 0) {
            item.put(itemKeys[6], dateFormat.format(contentBean.getTime()));
        } else {
            item.put(itemKeys[6], "");
        }

        // The panel is hidden only when the location is empty and the time is exactly 0; a
        // negative time gives an empty time text yet keeps the panel shown. The signature padding
        // row follows the same flag.
        boolean timePanelGone = TextUtils.isEmpty(contentBean.getLocation()) && contentBean.getTime() == 0;
        item.put(itemKeys[7], timePanelGone);
        item.put(itemKeys[8], TextUtils.isEmpty(contentBean.getLocation()));

        item.put(itemKeys[9], TextFormatter.formatSignature(activity,contentBean.getSignature()));
        item.put(itemKeys[10], timePanelGone);

        // A mark takes precedence over a receipt. Marked notices show the sign to non-students
        // with type 1. Receipt notices use type 2 and show the sign to everyone, or only to
        // non-students when isReceiptRestricted is true. All other notices hide the sign with type
        // 0.
        if (bean.isMark()) {
            item.put(itemKeys[11], app.getCurrentUser().isStudent() ? false : true);
            item.put(itemKeys[12], 1);
        } else if (bean.isReceipt()) {
            if (app.serviceFactory.isReceiptRestricted()) {
                item.put(itemKeys[11], app.getCurrentUser().isStudent() ? false : true);
            } else {
                item.put(itemKeys[11], true);
            }
            item.put(itemKeys[12], 2);
        } else {
            item.put(itemKeys[11], false);
            item.put(itemKeys[12], 0);
        }
        // 对应消息
        item.put("delayNotice", bean);
        return item;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result extras carry two filter strings and the receiver JSON, all forwarded
        // unchanged to sendAuthMsg.
        if(requestCode == 12 && resultCode == Activity.RESULT_OK){
            filterJsonParam = data.getExtras().getString("JSON");
            filterJson = data.getExtras().getString("filterJson");
            receiverJson = data.getExtras().getString("RECEIVER_BEAN");
                receiverBean = WhistleUtils.gson.fromJson(receiverJson, ReceiverBean.class);
                // The dialog opens before the receiver check; the branches below dismiss it on an
                // exception or when no custom, org or user receivers were chosen, and leave it
                // open once the send is issued.
                progressDialog = WhistleUtils.showLoadingDialog(context, context.getString(R.string.msg_is_relaying), false);
                if(receiverBean.getCustom() != null || receiverBean.getOrg() != null
                        || receiverBean.getUser() != null){
                    try {
                        String userId = WhistleApplication.getInstance().getCurrentUser().getUser_id();
                        String contentJson = notice.getMsg_content();
                        NoticeContentBean contentBean = WhistleUtils.gson.fromJson(contentJson, NoticeContentBean.class);
                        String title = notice.getTitle();
                        String displayTitle = title;
                        // When the title equals the generic notice string, the first message
                        // entry, trimmed, is shown instead.
                        if(title.equals(context.getString(R.string.notice))){
                            String text = String.valueOf(contentBean.getMessage().get(0)).trim();
                            displayTitle = text;
                        }
                        String notifyTitle = context.getString(R.string.notice_specific) + displayTitle;
                        //截取90字
                        if (notifyTitle.length() > 90) {
                            notifyTitle = notifyTitle.substring(0, 90) + "...";
                        }
                        // The send time is in whole seconds, not milliseconds.
                        long now = System.currentTimeMillis() / 1000;
                        String time = Long.toString(now);
                        String priority = "1";
                        String isDisturb = "0";
                        String isReceipt = String.valueOf(notice.getIs_receipt());
                        String receiptIdString = notice.getReceipt_opt_json();
                        // Content, original title and receipt options are URL-encoded, while the
                        // filter and receiver strings go as received. The original title, not the
                        // truncated notifyTitle, is sent as the title argument.
                        WhistleApi.getInstance(app)
                                .sendAuthMsg(userId,
                                        notifyTitle,
                                        URLEncoder.encode(contentJson),
                                        URLEncoder.encode(title),
                                        time, priority,
                                        filterJsonParam,
                                        receiverJson,
                                        isDisturb,
                                        isReceipt,
                                        URLEncoder.encode(receiptIdString),
                                        filterJson,
                                        new CollectedNoticeRelayCallback(this));
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                }else {
                    progressDialog.dismiss();
                }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadcastUtils.unregisterReceiver2(receiver);
    }

}
