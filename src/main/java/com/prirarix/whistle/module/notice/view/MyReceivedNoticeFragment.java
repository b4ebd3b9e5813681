/*
 * Shows the received notices in a refreshable swipe-menu list. Each row is a Map whose values
 * AppListAdapter binds to views through a key array and a view-id array for each layout. There are
 * three kinds of row: notices, time-bar headers inserted between neighbouring rows from different
 * time periods, and one app-message entry row whose msg_type is 10086. Pages are fetched
 * asynchronously through app.noticeManager with offsets that leave out the time bars, and the
 * result callbacks and listeners are each handed this fragment. A broadcast receiver is registered
 * in createContentView and unregistered in onDestroy.
 */
package com.prirarix.whistle.module.notice.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.entity.NoticeContentBean;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.CollectionUtils;
import com.prirarix.whistle.common.utils.TextFormatter;
import com.prirarix.whistle.common.utils.TimeFormatter;
import com.prirarix.whistle.common.utils.TimeUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.AppListAdapter;
import com.prirarix.whistle.common.widget.FanrRefreshListView;
import com.prirarix.whistleui.RoundedTagSpan;
import com.umeng.analytics.MobclickAgent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收到的通知列表
 *
 */
public class MyReceivedNoticeFragment extends NoticeListBaseFragment {
    private View rootView;//根视图
    /**
     * Assigned in onAttach and used for the adapter, the screen-density conversions and the
     * delete-all dialog.
     */
    Context context;

    //条目数据及视图类型标志
    private final int typeNotice = 0;
    /**
     * Stored under "itemType" in each row; the three type values 0, 1 and 2 line up with the
     * positions of their layouts in itemLayoutIds.
     */
    private final int typeTimeBar = 1;
    private final int typeAppEntry = 2;

    //我的消息列表的数据集
    List<Map<String, Object>> noticeData;
    //我的消息的适配器
    AppListAdapter adapter;

    /**
     * While true, loadHistory requests from offset 0 instead of from the end of the loaded rows.
     */
    boolean loadingMore = false;
    // 键数组
    String[] noticeKeys = new String[]{

            "noticeTitle",           // 文字——标题
            "time",            // 文字——发布时间
            "signature",       // 文字——摘要
            "unreadCount",     // 消息——未读数目标志
            "itemClick",       // 单击事件
            "imgSign",         // 视图，图片标识
            "fileSign",        // 视图，文件标识
            "activityLocation",           // 文字——活动地点
            "activityTime",         // 文字——时间
            "activityPanel",   // 视图——时间地点栏
            "activityLocationPlus",   // 扩充视图——时间地点栏
            "dividerVisibility",  //消息item底部分割线
            "paddingSignature",   // 扩充视图——摘要栏
            "receiptSignVisibility",     // 视图——回执标记
            "receiptSignType"     // 配置项——回执标记类型
    };

    /**
     * Each key pairs by position with appEntryViewIds, and the first five view ids are the same
     * ones used by the notice layout.
     */
    String[] appEntryKeys = new String[]{
            "title",
            "time",
            "signature",
            "unreadCount",
            "itemClick"
    };
    // 值数组
    int[] noticeViewIds = new int[]{
            R.id.tv_notice_title,           // TextView——标题
            R.id.tv_datetime,            // TextView——发布时间
            R.id.tv_notice_signature,       // TextView——摘要
            R.id.unread_no,         // TextView——未读标记
            R.id.container,       // View——单击事件
            R.id.img_sign,         // View——图片标识
            R.id.file_sign,        // View——文件标识
            R.id.activity_location,           // TextView——活动地点
            R.id.activity_time,         // TextView——时间
            R.id.activity_location_time_panel,   // View——时间地点栏
            R.id.activity_location_plus,   // View——时间地点栏
            R.id.v_list_item_divider,//消息item底部分割线
            R.id.signature_panel,   // View——摘要栏
            R.id.receipt_sign,     // Visibility——回执标记
            R.id.receipt_sign // ImageResource——回执标记图片
    };
    /**
     * Holds the view ids matched by position to appEntryKeys.
     */
    int[] appEntryViewIds = new int[]{
            R.id.tv_notice_title,
            R.id.tv_datetime,
            R.id.tv_notice_signature,
            R.id.unread_no,
            R.id.container
    };
    /**
     * Time-bar rows carry only this title, which is why they have no create_time, msg_id or
     * msg_type.
     */
    String[] timeBarKeys = new String[]{
            "timeTitle"             //时间条目的标题
    };
    int[] timeBarViewIds = new int[]{
            R.id.tv_time_bar
    };
    /**
     * The position in this array equals the item type: notice, time bar, app entry.
     */
    int[] itemLayoutIds = new int[]{R.layout.item_my_received_notice, // 布局数组
            R.layout.item_received_time_bar, R.layout.item_my_received_app_notice};

    /**
     * Formats the optional activity time of a notice as year-month-day hour:minute.
     */
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private BroadcastReceiver receiver = new ReceivedNoticeReceiver(this);
    View.OnClickListener clickListener = new OpenPublishListener(this);

    /**
     * 按消息id查找数据项，搜索不到返回null
     */
    final Map<String, Object> findNoticeItem(String msgId) {
        // A null id returns null, and time bars never match because they hold no "msg_id".
        if (msgId != null) {
            for (Map<String, Object> itemData : noticeData) {
                if (msgId.equals((String) itemData.get("msg_id"))) {
                    return itemData;
                }
            }
        }
        return null;
    }

    /**
     * 按发送时间在相邻的不同时间段之间插入时间条目
     */
    final void sortNotices(boolean timeBarsCleared) {
        // A null or empty list is left untouched.
        if (!CollectionUtils.isEmpty(noticeData)) {
            // Old headers must go first, or every pass would add a second set of bars.
            if (!timeBarsCleared) {
                removeTimeBars();
            }
            // Walks backward so that inserting at i shifts only rows already visited. For example,
            // [today, today, yesterday] becomes [bar, today, today, bar, yesterday].
            for (int i = noticeData.size() - 1; i >= 0; --i) {
                // Every non-bar row must hold a Long "create_time", because unboxing a missing
                // value would throw.
                TimeUtils.TimeSortedType type = TimeUtils.getSortedType(((Long) noticeData.get(i).get("create_time")).longValue());
                // The top row always gets a header above it.
                if (i == 0) {
                    noticeData.add(i, buildTimeBar(type));
                } else {
                    Map<String, Object> previous = noticeData.get(i - 1);
                    if (type != TimeUtils.getSortedType(((Long) previous.get("create_time")).longValue())) {
                        noticeData.add(i, buildTimeBar(type));
                        // A row directly followed by a header has its divider flag cleared, and
                        // other rows have it set again, so moved rows get the right value.
                        previous.put(noticeKeys[11], false);
                    } else {
                        previous.put(noticeKeys[11], true);
                    }
                }
            }
        }
    }

    private void loadOneMore() {
        // The offset counts only real rows, so this fetches the single notice that comes after
        // those already shown.
        app.noticeManager.loadAllNoticesAsync(noticeData.size() - countTimeBars(), 1, new ReceivedDataCallback(this));
    }

    final void removeAppEntryItems() {
        // Removes only the first entry row found.
        Map<String, Object> itemData = findAppEntryItem();
        if (itemData != null) {
            noticeData.remove(itemData);
        }
    }

    private void runDelayed() {
        // The Handler binds to the calling thread's looper and runs RefreshRunnable 500 ms later.
        new Handler().postDelayed(new RefreshRunnable(this), 500L);
    }

    final void showDeleteAllAppMsgDialog() {
        // Only the confirm button has a listener; cancel passes null and just closes the dialog.
        WhistleUtils.showCenterDialogRes(context, R.string.hint, R.string.ack_delete_all_app_msg, R.string.ok,
                R.string.cancel, false, new ClearNotificationsListener(this), null);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    /**
     * 获取"我的应用消息"数据项
     * 搜索不到返回null
     */
    final Map<String, Object> findAppEntryItem(){
        for (Map<String, Object> itemData : noticeData){
            // Time bars have no "msg_type", so casting their missing value to int would throw;
            // they are skipped first.
            if ((int)itemData.get("itemType") == typeTimeBar){
                continue;
            }
            // 10086 is the fixed type buildAppEntryItem writes into the entry row.
            if ((int)itemData.get("msg_type") == 10086){
                return itemData;
            }
        }
        return null;
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.notice_history_layout, null);
        refreshListView = (FanrRefreshListView) rootView.findViewById(R.id.notice_list_history);
        // A fully transparent selector removes the pressed highlight.
        refreshListView.setSelector(new ColorDrawable(0));

        // Keyed by layout id so the adapter can find the keys and view ids for whichever layout a
        // row uses.
        Map<Integer, String[]> itemDataKeys = new HashMap<>();
        itemDataKeys.put(itemLayoutIds[0], noticeKeys);
        itemDataKeys.put(itemLayoutIds[1], timeBarKeys);
        itemDataKeys.put(itemLayoutIds[2], appEntryKeys);
        Map<Integer, int[]> itemDataViewIds = new HashMap<>();
        itemDataViewIds.put(itemLayoutIds[0], noticeViewIds);
        itemDataViewIds.put(itemLayoutIds[1], timeBarViewIds);
        itemDataViewIds.put(itemLayoutIds[2], appEntryViewIds);

        // Every helper reads noticeData, so none of them may run before this method.
        noticeData = new ArrayList<>(); //初始化数据项集合
        // 60 and 30 density-independent units are converted to pixels before being passed in.
        adapter = new AppListAdapter(context, noticeData, itemLayoutIds, itemDataKeys,
                itemDataViewIds, (int) (60 * WhistleUtils.getScreenDensity(context)), (int) (30 * WhistleUtils.getScreenDensity(context)));
        adapter.viewBinder = new NoticeViewBinder(this);

        refreshListView.setAdapter(adapter);
        refreshListView.setOnLoadMoreListener(new ReceivedLoadMoreListener(this));
        // The list is still empty here, so the first page starts at offset 0.
        loadHistory();
        initLoadingListener();
        DeleteMenuCreator creator = new DeleteMenuCreator(this);
        refreshListView.setMenuCreator(creator);
        refreshListView.setOnItemClickListener(new ItemClickDispatcher(this));
        refreshListView.setOnMenuItemClickListener(new SwipeDeleteListener(this));
        refreshListView.setOnRefreshListener(new RefreshListener(this));

        // 绑定下拉加载更多视图
        bindListView(refreshListView);

        // Registers for deletes, new notices, mark-read, app-entry updates and deletes, and
        // cancellations; onDestroy unregisters.
        BroadcastUtils.registerReceiver2(receiver, "com.prirarix.whistle.notice_delete",
                "com.prirarix.whistle.notice_received_new", "com.prirarix.whistle.notice_mark_read",
                "com.prirarix.whistle.notice_appmsg_entry_update", "com.prirarix.whistle.notice_appmsg_entry_delete",
                "com.prirarix.whistle.action_notice_is_canceled");
        return rootView;
    }

    final void initLoadingListener() {
        setLoadingListener(new LoadingViewListener(this));
    }

    final void loadHistory() {
        // The server knows nothing of time bars, so 45 notices plus 3 bars give an offset of 45.
        int listSize = noticeData.size() - countTimeBars();
        int offset = loadingMore ? 0 : listSize;
        // Requests pages of 45 notices.
        app.noticeManager.loadAllNoticesAsync(offset, 45, new ReceivedDataLoadCallback(this));
    }

    final void removeTimeBars() {
        // Removing from the end keeps the remaining indices valid, so no row is skipped.
        for (int i = noticeData.size() - 1; i >= 0; --i) {
            Map<String, Object> itemData = noticeData.get(i);
            if (itemData != null && (int) itemData.get("itemType") == typeTimeBar) {
                noticeData.remove(i);
            }
        }
    }

    private Map<String, Object> buildTimeBar(TimeUtils.TimeSortedType t) {
        Map<String, Object> itemData = new HashMap<>();
        // The header text comes from the period's string resource, so an attached activity is
        // required.
        itemData.put(timeBarKeys[0], activity.getString(t.getTextResId()));
        itemData.put("itemType", typeTimeBar);
        return itemData;
    }

    final int countTimeBars() {
        int count = 0;
        for (int i = noticeData.size() - 1; i >= 0; --i) {
            // Every row must carry "itemType", or the unboxing throws.
            count += (int)noticeData.get(i).get("itemType") == typeTimeBar ? 1 : 0;
        }
        return count;
    }

    final Map<String, Object> buildNoticeItem(NoticeBean notice) {
        NoticeContentBean contentBean;
        try {
            // A body that cannot be parsed falls back to an empty content bean, so the row is
            // still built.
            contentBean = WhistleUtils.gson.fromJson(notice.getMsg_content(), NoticeContentBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            contentBean = new NoticeContentBean();
        }

        Map<String, Object> itemData = new HashMap<>();

        itemData.put("create_time", notice.getSend_time());//作为时间排序的主要标志值
        itemData.put("msg_id", notice.getMsg_id());
        itemData.put("msg_type", notice.getMsg_type());
        // The title is trimmed, and a null title would throw here.
        itemData.put(noticeKeys[0],notice.getTitle().trim());
        itemData.put(noticeKeys[1],TimeFormatter.formatDisplayTime(notice.getSend_time()));
        itemData.put(noticeKeys[2],TextFormatter.formatSignature(activity,contentBean.getSignature()));
        itemData.put(noticeKeys[3],notice.isRead());
        itemData.put(noticeKeys[4],new NoticeClickListener(this, notice));
        // The flag is true when there is no image path; the file flag below works the same way.
        itemData.put(noticeKeys[5],contentBean.getImg_path().isEmpty());
        itemData.put(noticeKeys[6],contentBean.getFile().isEmpty());

        if (!TextUtils.isEmpty(contentBean.getLocation())) {
            // A location is shown with a leading "[", and a missing one becomes an empty string.
            itemData.put(noticeKeys[7], "[" + contentBean.getLocation());
        } else {
            itemData.put(noticeKeys[7], "");
        }
        // Only a positive timestamp is formatted; zero or less gives empty text.
        if (contentBean.getTime() > 0) {
            itemData.put(noticeKeys[8], dateFormat.format(contentBean.getTime()));
        } else {
            itemData.put(noticeKeys[8], "");
        }

        // The time-and-location panel and the padded signature panel are both flagged only when
        // the location is empty and the time is exactly 0.
        boolean timePanelGone = TextUtils.isEmpty(contentBean.getLocation()) && contentBean.getTime() == 0;
        itemData.put(noticeKeys[9], timePanelGone);

        itemData.put(noticeKeys[10], TextUtils.isEmpty(contentBean.getLocation()));

        itemData.put("itemType", typeNotice);
        // The divider flag defaults to true, and sortNotices clears it above headers.
        itemData.put(noticeKeys[11],true);
        itemData.put(noticeKeys[12], timePanelGone);

        // Marked notices use sign type 1 and hide it from students. Receipt notices use type 2 and
        // hide it from students only when receipts are restricted. All others hide the sign, with
        // type 0.
        if (notice.isMark()) {
            itemData.put(noticeKeys[13], app.getCurrentUser().isStudent() ? false : true);
            itemData.put(noticeKeys[14], 1);
        } else if (notice.isReceipt()) {
            if (app.serviceFactory.isReceiptRestricted()) {
                itemData.put(noticeKeys[13], app.getCurrentUser().isStudent() ? false : true);
            } else {
                itemData.put(noticeKeys[13], true);
            }
            itemData.put(noticeKeys[14], 2);
        } else {
            itemData.put(noticeKeys[13], false);
            itemData.put(noticeKeys[14], 0);
        }
        return itemData;
    }

    final Map<String, Object> buildAppEntryItem(NoticeBean.EntryEntity bean) {
        Map<String, Object> itemData = new HashMap<>();
        try {
            WhistleUtils.gson.fromJson(bean.relatedAppMessage.getMsg_content(), NoticeContentBean.class);
            } catch (Exception e) {
            e.printStackTrace();
            new NoticeContentBean();
        }

        // The entry row sorts by the send time of its related app message.
        itemData.put("create_time", bean.relatedAppMessage.getSend_time());  //作为时间排序的主要标志值
        itemData.put("msg_id", bean.relatedAppMessage.getMsg_id());
        itemData.put("msg_type", 10086);
        // A missing app info or name becomes "", which yields text such as ": title".
        String appName = bean.relatedAppMessage.getApp_info() == null ? null : bean.relatedAppMessage.getApp_info().getApp_name();
        appName = appName == null ? "" : appName;
        itemData.put(appEntryKeys[0],"我的应用消息");
        itemData.put(appEntryKeys[1], TimeFormatter.formatDisplayTime(bean.relatedAppMessage.getSend_time()));

        String text = appName + ": " + bean.relatedAppMessage.getTitle();
        final SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);
        // The tag colour has zero alpha, so the span draws no visible background, and with no left
        // padding the text starts at the edge.
        RoundedTagSpan tagSpan = new RoundedTagSpan(activity, 0x00FFFFFF, 0);
        tagSpan.paddingLeft = 0;
        stringBuilder.setSpan(tagSpan, 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        itemData.put(appEntryKeys[2], stringBuilder);

        // True when there are no unread app messages.
        itemData.put(appEntryKeys[3], bean.unreadCount == 0);

        // Tapping the entry opens the app message list, not a single notice.
        itemData.put(appEntryKeys[4], new OpenAppMessageListListener(this));
        itemData.put("itemType", typeAppEntry);
        return itemData;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking starts here and is closed in onPause under the same class name.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        // Resets the list's refresh state whenever the page leaves the foreground.
        refreshListView.reset();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in createContentView.
        BroadcastUtils.unregisterReceiver2(receiver);
    }

}
