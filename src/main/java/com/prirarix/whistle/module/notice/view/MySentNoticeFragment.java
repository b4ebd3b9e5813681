/*
 * Shows the current user's sent notices in a list that pages from app.noticeManager and can be
 * refreshed from the server. createContentView builds the list, adapter, swipe menu and refresh
 * and load-more listeners, registers noticeReceiver, then calls loadMore. Loaded NoticeBean
 * objects pass through onNoticesLoaded, which converts each with toNoticeMap and appends it to
 * notices. notices is the shared state: it backs the adapter, its size is the offset for the next
 * page, and deletes remove from it. noticeReceiver is registered in createContentView and
 * unregistered in onDestroy, so the view must be created before the fragment is destroyed.
 */
package com.prirarix.whistle.module.notice.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.cache.PreferenceCache;
import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.http.ObjectResponseType8;
import com.prirarix.whistle.common.http.HttpExecutor;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.MySendNoticeResponseType;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.LogUtils;
import com.prirarix.whistle.common.utils.TimeFormatter;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.AppListAdapter;
import com.prirarix.whistle.common.widget.CustomToast;
import com.prirarix.whistle.common.widget.FanrRefreshListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息-已发
 *
 */
public class MySentNoticeFragment extends NoticeListBaseFragment {

    //当前加载的消息数量
    int loadedCount;
    //每次加载的消息数量
    int pageSize = 45;
    //消息列表adapter
    AppListAdapter adapter;
    //消息列表数据
    List<Map<String, Object>> notices = new ArrayList<>();
    //消息列表数据key
    String[] dataKeys = {"title"
            , "unread_tip"
            , "time"
            , "item_click"
            , "delay_flag"
    };
    //消息列表控件
    private int[] viewIds = {R.id.title
            , R.id.unread_tip
            , R.id.time
            , R.id.container
            , R.id.notice_sended_delayed_flag
    };
    //消息列表布局
    int[] layoutIds = {R.layout.my_send_list_item};
    //data key和view id对应map
    private Map<Integer, String[]> keysByLayout = new HashMap<>();
    /**
     * Both maps have a single entry, keyed by layoutIds[0], and are filled just before the adapter
     * is built.
     */
    private Map<Integer, int[]> viewIdsByLayout = new HashMap<>();
    boolean isFirstShow = true;
    /**
     * Set in onAttach, which runs before createContentView. toNoticeMap needs it for getString and
     * the adapter needs it for screen density.
     */
    Context context;
    /**
     * Registered in createContentView and unregistered in onDestroy.
     */
    private BroadcastReceiver noticeReceiver = new NoticeBroadcastReceiver(this);
    View.OnClickListener clickListener = new SentPublishClickListener(this);
    SwipeRefreshLayout refreshLayout;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent, so the root's own layout params come from whatever container
        // later holds it.
        View root = inflater.inflate(R.layout.personal_notice_list, null);
        refreshListView = (FanrRefreshListView) root.findViewById(R.id.personal_listview);
        // Starts in the "no more, show footer" state. The first loadMore result switches it to the
        // normal state if a full page comes back.
        refreshListView.setNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);

        // This SwipeRefreshLayout is the empty-state view. It is made visible only when notices is
        // empty, and a pull on it runs MySentNoticeRefreshListener.
        refreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.empty_view);
        // The background colour follows the app's white-style setting.
        if (app.serviceFactory.isWhiteStyle()) {
            refreshLayout.setBackgroundResource(R.color.WhiteColor);
        } else {
            refreshLayout.setBackgroundResource(R.color.back_ground_color_f0);
        }
        refreshLayout.setColorSchemeResources(R.color.pull_refresh_color_1, R.color.pull_refresh_color_2, R.color.pull_refresh_color_3);
        refreshLayout.setOnRefreshListener(new MySentNoticeRefreshListener(this));

        //监听 发送新消息，  未读人数 改变，  撤销消息
        BroadcastUtils.registerReceiver2(noticeReceiver, "com.prirarix.whistle.send_new_notice",
                "com.prirarix.notice_unread_people_count_changed", "com.prirarix.whistle.action_notice_is_canceled");

        // dataKeys[i] binds to viewIds[i] for the single row layout. toNoticeMap writes values by
        // index into dataKeys, so both arrays must stay in the same order.
        keysByLayout.put(layoutIds[0], dataKeys);
        viewIdsByLayout.put(layoutIds[0], viewIds);
        // The last two arguments are 60 and 30 scaled by screen density. For example, at density
        // 2.0 they become 120 and 60 pixels.
        adapter = new AppListAdapter(
                context
                , notices
                , layoutIds
                , keysByLayout
                , viewIdsByLayout
                , (int) (60 * WhistleUtils.getScreenDensity(context))
                , (int) (30 * WhistleUtils.getScreenDensity(context)));
        // NoticeItemViewBinder handles how row values are applied to views.
        adapter.viewBinder = new NoticeItemViewBinder(this);

        refreshListView.setAdapter(adapter);

        refreshListView.setOnRefreshListener(new MySentNoticeReloadListener(this));

        //左滑删除
        SentDeleteMenuCreator creator = new SentDeleteMenuCreator(this);
        // The swipe menu is created by SentDeleteMenuCreator, and its item clicks go to
        // SentSwipeDeleteListener, which receives the row position.
        refreshListView.setMenuCreator(creator);
        SentSwipeDeleteListener listener = new SentSwipeDeleteListener(this);
        refreshListView.setOnMenuItemClickListener(listener);

        refreshListView.setOnItemClickListener(new SentItemClickListener(this));

        // 上拉加载  OnMoreListener
        refreshListView.setOnLoadMoreListener(new SentLoadMoreListener(this));

        // Hands the configured list to the base fragment.
        bindListView(refreshListView);

        //加载
        loadMore();

        return root;
    }


    /**
     * 消息数据    转 map
     *
     * @param notice 消息
     * @return 已发消息中心 listView需要的数据
     */
    final Map<String, Object> toNoticeMap(NoticeBean notice) {
        // Each conversion shows the content view, so the loading view is hidden as soon as the
        // first notice is mapped.
        refreshEmptyState();

        Map<String, Object> item = new HashMap<>();
        // "msg_id" and the bean under "msg" are stored beside the display keys. findNoticeById and
        // the delete paths read "msg_id" back.
        item.put("msg_id", notice.getMsg_id());
        item.put("msg", notice);

        item.put(dataKeys[0], notice.getTitle());

        // The order of checks decides the status text. A scheduled notice always gets the marker
        // "-2", even if it also asks for a mark or receipt. Mark comes before receipt, and plain
        // unread count is the fallback.
        if (notice.isScheduleSend()) {
            item.put(dataKeys[1], "-2");
        } else if (notice.isMark()) {
            // The mark text is built from the unreceipt count, the same count the receipt branch
            // uses.
            item.put(dataKeys[1], context.getString(
                    R.string.un_mark_tip, notice.getReadState().getUnreceipt_count()));
        } else if (notice.isReceipt()) {
            //未回执人数
            item.put(dataKeys[1], context.getString(R.string.un_receipt_tip, notice.getReadState().getUnreceipt_count()));
        } else {
            item.put(dataKeys[1]
                    , context.getString(
                            R.string.unread_tip, notice.getReadState().getUnread_count()));
        }

        // The raw send time is formatted for display here, so rows hold only the formatted string.
        item.put(dataKeys[2], TimeFormatter.formatDisplayTime(notice.getSend_time()));
        //点击
        item.put(dataKeys[3], new MySentNoticeItemClickListener(this, item));

        // Drives the delayed-flag view bound to notice_sended_delayed_flag.
        item.put(dataKeys[4], notice.isScheduleSend());
        return item;
    }

    /**
     * 按消息id查找列表数据
     */
    final Map<String, Object> findNoticeById(String msgId) {
        // Linear scan in list order that returns the first row whose "msg_id" equals msgId, or
        // null if none does.
        for (Map<String, Object> item : notices) {
            if (((String) item.get("msg_id")).equals(msgId)) {
                return item;
            }
        }
        return null;
    }

    final void sortNotices(List list) {
        // Both sort helpers sort the passed list in place: one holds NoticeBean objects, the other
        // holds row maps.
        Collections.sort(list, new NoticeTimeComparator(this));
    }

    final void sortNoticeList(List list) {
        Collections.sort(list, new NoticeMapTimeComparator(this));
    }

    /**
     * 删除消息：有网络时请求服务器删除，否则只删除本地数据
     *
     * @param position 列表位置
     */
    final void requestDeleteNotice(int position) {
        // When online, the row is not removed here. Its id and map go to SentDeleteCallback with a
        // POST to msgDelOpt.
        if (WhistleUtils.isNetworkConnected(context)) {
            // Closes the swipe menu before the request goes out.
            refreshListView.closeMenu(position);
            Map<String, Object> item = notices.get(position);
            String msgId = item.get("msg_id").toString();
            WhistleApi api = WhistleApi.getInstance();
            String aid = app.getCurrentUserId();
            SentDeleteCallback callback = new SentDeleteCallback(this, msgId, item);
            HashMap<String, String> params = new HashMap<>();
            params.put("aid", aid);
            params.put("msg_id", msgId);
            Type resultType = new ObjectResponseType8(api).getType();
            HttpExecutor.execute(new HttpRequestTask(400013, "m=notice&a=msgDelOpt",
                    params, callback, resultType, HttpRequest.HttpMethod.POST));
        } else if (!PreferenceCache.getBoolean("key_show_delete_mySend_dialog", true)) {
            deleteNotice(position);
        } else {
            // Otherwise the user confirms first. DeleteConfirmListener keeps the position for the
            // later local delete.
            WhistleUtils.showCenterDialogRes(context, R.string.hint, R.string.hint_delete_local_sended_notice, R.string.ok,
                    R.string.cancel, true, new DeleteConfirmListener(this, position), new DeleteCancelListener(this));
        }
    }

    final void postNoticeUpdate(List list) {
        // The list is not processed in this call. A MySentNoticeDataProcessor wrapping it is
        // posted to app.mainHandler and runs later.
        app.mainHandler.post(new MySentNoticeDataProcessor(this, list));
    }

    private void loadOneMore() {
        // Requests exactly one notice starting at the current list size, the one just past the
        // last loaded row.
        app.noticeManager.loadMessagesAsync(notices.size(), 1, new MySentNoticeLoadListener(this));
    }

    /**
     * 从服务器刷新已发消息列表
     */
    final void refreshFromServer() {
        // When offline, both refresh indicators are stopped so neither keeps spinning. The empty
        // view comes back only if there is nothing to show.
        if (!WhistleUtils.isNetworkConnected(app)) {
            CustomToast.showNetworkUnavailable(getActivity());
            refreshListView.stopRefresh();
            refreshLayout.setRefreshing(false);
            if (notices.isEmpty()) {
                refreshLayout.setVisibility(View.VISIBLE);
                refreshListView.setNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
            }
        } else {
            // When online, the empty view is hidden while the server request runs. The request
            // sends only aid, so it carries no paging offset.
            setLoadingProgress(3);
            refreshLayout.setVisibility(View.GONE);
            WhistleApi api = WhistleApi.getInstance();
            String aid = app.getCurrentUserId();
            MySentNoticeLoadCallback callback = new MySentNoticeLoadCallback(this);
            HashMap<String, String> params = new HashMap<>();
            params.put("aid", aid);
            Type resultType = new MySendNoticeResponseType(api).getType();
            HttpExecutor.execute(new HttpRequestTask(400012, "m=notice&a=getMsgList",
                    params, callback, resultType, HttpRequest.HttpMethod.GET));
        }
    }

    /**
     * 加载消息列表
     */
    final void loadMore() {
        // 第几条  -  最后一条
        app.noticeManager
                .loadMessagesAsync(notices.size()
                        , pageSize
                        , new MySentNoticeResultListener(this));
    }

    /**
     * 删除消息
     *
     * @param position 列表位置
     */
    final void deleteNotice(int position) {
        // Closes the swipe menu at position before the row is removed, while the position is still
        // valid.
        refreshListView.closeMenu(position);
        // The row is fetched before removal so its msg_id can be passed to noticeManager.
        Map<String, Object> item = notices.get(position);
        String msgId = item.get("msg_id").toString();
        //删除
        app.noticeManager.deleteNotice(msgId);
        // loadedCount is reduced and compared with pageSize. While it is at or below 45, the list
        // shows the no-more footer.
        loadedCount--;
        notices.remove(item);
        adapter.notifyDataSetChanged();
        if (loadedCount <= pageSize) {
            refreshListView.setNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
        }
        // Once the last row is gone, load-more is turned off and the empty view is shown.
        if (notices.size() <= 0) {
            refreshListView.setLoadMoreEnabled(false);
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    /** 加载结束：隐藏加载中视图 */
    final void refreshEmptyState() {
        // Called for every converted notice and after each load, so it must stay cheap.
        showContent();
    }

    /** 从服务器加载失败：隐藏加载中视图，列表为空时显示空视图 */
    final void onLoadFailed() {
        // A failed server load shows the empty view only when nothing is loaded. Rows already
        // shown stay visible.
        showContent();
        if (notices.isEmpty()) {
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in createContentView.
        BroadcastUtils.unregisterReceiver2(noticeReceiver);
    }

    /**
     * 处理加载到的消息
     */
    final void onNoticesLoaded(int totalCount, List list) {
        LogUtils.debug("mq", "totalCount :" + totalCount + "  messageList:" + list);
        // Every list element must be a NoticeBean; each is cast and mapped before the list is
        // touched.
        List<Map<String, Object>> loaded = new ArrayList<>();
        for (int index = 0; index < list.size(); index++) {
            loaded.add(toNoticeMap((NoticeBean) list.get(index)));
        }
        // Pull-to-refresh is stopped whatever the result.
        refreshListView.stopRefresh();
        // Nothing shown and nothing loaded leads to the empty state, with load-more off and the
        // no-more footer.
        if (notices.size() <= 0 && loaded.size() <= 0) {
            refreshListView.setLoadMoreEnabled(false);
            refreshEmptyState();
            refreshLayout.setVisibility(View.VISIBLE);
            refreshListView.setNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
            adapter.notifyDataSetChanged();
        } else {
            refreshEmptyState();
            refreshLayout.setVisibility(View.GONE);
            refreshListView.setLoadMoreEnabled(true);
            // Rows exist but the page came back empty, so a "no more notices" toast is shown and
            // the footer is set.
            if (notices.size() > 0 && loaded.size() <= 0) {
                CustomToast.createWithText("没有更多通知了", 0).show();
                refreshListView.setNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
                adapter.notifyDataSetChanged();
            } else {
                // totalCount decides paging. For example, 30 (less than 45) means no further page
                // and shows the footer. 45 or more re-enables load-more via onLoadMoreComplete.
                if (totalCount < pageSize) {
                    refreshListView.setNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
                } else {
                    refreshListView.onLoadMoreComplete();
                }
                // New rows are appended after existing ones in the order received. They are not
                // re-sorted here.
                notices.addAll(loaded);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
