/*
 * Shows the readers or the non-readers of a sent notice, chosen by isReaded, as a paged
 * pull-to-refresh list. createContentView takes the notice and read state from the host
 * SendedNoticeDetailActivity, binds an AppListAdapter to readerList, and starts the first load.
 * refreshData and loadReadList request a page of 15 users. onReadStateLoaded turns a result or
 * failure into list rows, the total count and the empty or error state. The shared reloadPending
 * flag makes the next request start at offset 0 and lets the next successful result replace the
 * rows instead of appending to them.
 */
package com.prirarix.whistle.module.notice.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.entity.MsgReadState;
import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.http.HttpExecutor;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.MsgReadStateResponseType;
import com.prirarix.whistle.common.http.MsgReadStateResponseType2;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.listener.PhoneCallListener;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.AnanLoadingView;
import com.prirarix.whistle.common.widget.AppListAdapter;
import com.prirarix.whistle.common.widget.CustomToast;
import com.prirarix.whistle.common.widget.FanrRefreshListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticeReadPeopleFragment extends NoticeReadBaseFragment {
    protected SendedNoticeDetailActivity activity;

    protected NoticeBean notice;

    protected MsgReadState readState;

    /**
     * True lists users who have read the notice (countMsgReadedState); false lists those who have
     * not (countMsgUnReadState).
     */
    protected boolean isReaded = false;

    /**
     * Set before a reload and cleared once its result arrives, whether it succeeded or failed.
     */
    protected boolean reloadPending = false;

    /**
     * Only the value 0 switches the empty state to the scheduled-notice hint and icon.
     */
    protected int sendFlag = 1;

    protected TextView     totalCountView;

    FanrRefreshListView     refreshListView;

    private AnanLoadingView  loadingView;

    protected List<Map<String, Object>> readerList;

    private AppListAdapter   adapter;

    /**
     * Parallel to itemViewIds: key i is bound to view id i, so the two arrays must stay the same
     * length and order. The call and private-message views appear more than once because their
     * click, enable and visibility values each have their own key. onReadStateLoaded fills rows by
     * index into this array.
     */
    private String[] itemKeys    = new String[] { "head", "name", "item_click", "private_msg_click", "call_click",
                                         "call_enable", "private_msg_visible", "call_visible" };

    private int[]    itemViewIds = new int[] { R.id.head, R.id.name, R.id.container, R.id.primate_msg, R.id.call,
                                         R.id.call, R.id.primate_msg, R.id.call };

    public NoticeReadPeopleFragment() {
    }

    public NoticeReadPeopleFragment(boolean isReaded) {
        // The flag is also stored in the arguments so that a copy rebuilt through the no-argument
        // constructor can read it back in createContentView.
        this.isReaded = isReaded;
        Bundle arguments = new Bundle();
        arguments.putBoolean("isReaded", isReaded);
        setArguments(arguments);
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        if (getArguments() != null) { // 系统重建时从参数取回
            isReaded = getArguments().getBoolean("isReaded");
        }
        // The host must be a SendedNoticeDetailActivity, or this cast throws.
        activity = (SendedNoticeDetailActivity) super.activity;
        notice = activity.notice;
        readState = activity.readState;
        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_read_people_list, null);

        totalCountView = (TextView) view.findViewById(R.id.total_count);
        // Needs readState and totalCountView to be set first, which is why it runs after both are
        // assigned.
        updateTotalCount();

        loadingView = (AnanLoadingView) view.findViewById(R.id.loading_view);

        readerList = new ArrayList<Map<String, Object>>();

        Map<Integer, String[]> itemKeysMap = new HashMap<Integer, String[]>();
        itemKeysMap.put(R.layout.item_list_read_people, itemKeys);
        Map<Integer, int[]> itemViewIdsMap = new HashMap<Integer, int[]>();
        itemViewIdsMap.put(R.layout.item_list_read_people, itemViewIds);
        adapter = new AppListAdapter(activity, readerList, new int[] { R.layout.item_list_read_people },
                itemKeysMap, itemViewIdsMap, DensityUtils.dip2px(activity, 40.0F),
                DensityUtils.dip2px(activity, 20.0F));
        adapter.viewBinder = new ReadPeopleBinder(this);

        refreshListView = (FanrRefreshListView) view.findViewById(R.id.lv);
        refreshListView.setAdapter(adapter);
        refreshListView.setOnRefreshListener(new ReadPeopleRefreshListener(this));
        setLoadingListener(new ReadPeopleLoadingListener(this));

        // The first load starts at offset 0 and passes isRefresh false through to the activity's
        // onRefreshFinished.
        reloadPending = true;
        loadReadList(false);

        return view;
    }

    protected void updateTotalCount() {
        // A non-positive update_time shows the no-data text instead of a count. Counts are
        // clamped, so a negative readed_count shows as 0.
        if (readState.getUpdate_time() > 0) {
            totalCountView.setText(activity.getString(R.string.total_count,
                    isReaded ? Math.max(0, readState.getReaded_count()) : Math.max(readState.getUnread_count(), 0)));
        } else {
            totalCountView.setText("暂无数据");
        }
    }

    /**
     * The sendFlag parameter shadows the field. The broadcast carries the message id and its mark
     * and receipt flags along with the new count.
     */
    protected final void sendUnreadCountChanged(int count, int sendFlag) {
        Bundle bundle = new Bundle();
        bundle.putString("msg_id", activity.notice.getMsg_id());
        bundle.putBoolean("is_mark", notice.isMark());
        bundle.putBoolean("is_receipt", notice.isReceipt());
        bundle.putInt("unreadCount", count);
        bundle.putInt("sendFlag", sendFlag);
        BroadcastUtils.sendBroadcastWithExtras("com.prirarix.notice_unread_people_count_changed", bundle);
    }

    @Override
    public final void refreshData() {
        reloadPending = true;
        loadReadList(true);
    }

    protected void loadReadList(boolean isRefresh) {
        if (isReaded) {
            WhistleApi api = WhistleApi.getInstance();
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("msg_id", activity.notice.getMsg_id());
            // With 30 rows loaded and no reload pending, this asks for offset 30, limit 15, which
            // is the next page.
            params.put("offset", String.valueOf(reloadPending ? 0 : readerList.size()));
            params.put("limit", "15");
            // Readers and non-readers use different response types, request ids, API actions and
            // callbacks.
            Type type = (new MsgReadStateResponseType2(api)).getType();
            HttpExecutor.execute(new HttpRequestTask(100024, "m=orginfo&a=countMsgReadedState", params,
                    new ReadedStateCallback(this, isRefresh), type, HttpRequest.HttpMethod.GET));

        } else {
            WhistleApi api = WhistleApi.getInstance();
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("msg_id", activity.notice.getMsg_id());
            params.put("offset", String.valueOf(reloadPending ? 0 : readerList.size()));
            params.put("limit", "15");
            Type type = (new MsgReadStateResponseType(api)).getType();
            HttpExecutor.execute(new HttpRequestTask(100023, "m=orginfo&a=countMsgUnReadState", params,
                    new UnreadStateCallback(this, isRefresh), type, HttpRequest.HttpMethod.GET));

        }
    }

    protected final void onReadStateLoaded(boolean success, List<UserBean> userList, MsgReadState response,
            boolean isRefresh) {
        // Rows are cleared only on success, so a failed refresh keeps the old list on screen.
        if (reloadPending) {
            if (success) {
                readerList.clear();
                adapter.notifyDataSetChanged();
            }
            activity.onRefreshFinished(success, isRefresh);
            reloadPending = false;
        }
        if (success) {
            updateTotalCount();
            showContent();
            // A deleted notice shows the lost-detail empty state and returns before any users are
            // added.
            if (response.isDeleted()) {
                loadingView.setStateWithEmptyRes(0, R.string.notice_read_detail_is_lose, R.drawable.icon_app_or_file_empty);
                return;
            }
            if (userList != null && userList.size() > 0) {
                for (UserBean readPeople : userList) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put(itemKeys[0], readPeople);
                    map.put(itemKeys[1], readPeople.getName());
                    String text = readPeople.getCelphone();
                    if (!TextUtils.isEmpty(readPeople.getLandline())) {
                        if (!TextUtils.isEmpty(text)) {
                            text += "    ";
                        }
                        text += readPeople.getLandline();
                    }
                    TextUtils.isEmpty(text);
                    // 点击查看个人名片
                    map.put(itemKeys[2], new UserCallClickListener(this, readPeople));
                    // 点击发起聊天
                    map.put(itemKeys[3], new UserChatClickListener(this, readPeople));
                    map.put(itemKeys[4], new PhoneCallListener(readPeople, activity));
                    map.put(itemKeys[5], readPeople);

                    // The current user's own row gets neither the private-message button nor the
                    // call button.
                    boolean isCurrentUser = WhistleApplication.getInstance().getCurrentUserId().equals(readPeople.getUser_id());
                    boolean isCurrentTeacher = app.getCurrentUser().isTeacher();

                    map.put(itemKeys[6], !isCurrentUser);

                    // When the service factory restricts calls to teachers, only a teacher sees
                    // the call button on other users' rows.
                    if(app.serviceFactory.restrictsCallToTeachers()){
                        map.put(itemKeys[7], !isCurrentUser && isCurrentTeacher);
                    } else {
                        map.put(itemKeys[7], !isCurrentUser);
                    }


                    readerList.add(map);
                }
                if (userList.size() > 0) {
                    adapter.notifyDataSetChanged();
                }
                // A short page ends paging. For example, 9 users shows the no-more footer. Exactly
                // 15 users ends this load-more, and if the next page comes back empty, the branch
                // below marks the end.
                if(userList.size() < 15){
                    refreshListView.setNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
                }else{
                    refreshListView.onLoadMoreComplete();
                }
                loadingView.setVisibility(View.INVISIBLE);
            } else {
                // An empty page that arrives after rows are already shown only marks the end of
                // the list.
                if (readerList.size() > 0) {
                	refreshListView.setNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
                    adapter.notifyDataSetChanged();
                } else {
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.setState(0);
                    // The empty hint is set only when a response object came back.
                    if (response != null) {
                        if(sendFlag == 0){
                            loadingView.setStateWithEmptyRes(0,R.string.schedule_notice_read_list_empty,R.drawable.icon_notice_delay_read_state_empty);
                        } else {
                            loadingView.setStateWithEmptyRes(0,getEmptyHintRes(),isReaded ? R.drawable.icon_notice_readed_empty : R.drawable.icon_notice_unreaded_empty);    
                        }
                    }
                }
            }
        } else {
            // On failure with rows shown, load-more is ended and a toast appears. With no rows,
            // state 2 is set only when checkNetworkQuietly returns true.
            if (readerList.size() > 0) {
                refreshListView.onLoadMoreComplete();
                CustomToast.createWithResource(activity, R.string.network_data_get_failed, 0).show();
            } else if (WhistleUtils.checkNetworkQuietly(activity, loadingView)) {
                loadingView.setState(2);
            }
        }
    }

    protected int getEmptyHintRes() {
        // An empty readers list means nobody has read the notice yet, and an empty unread list
        // means every receiver has read it.
        return isReaded ? R.string.no_receiver_has_readed : R.string.all_receivers_has_readed;
    }

}
