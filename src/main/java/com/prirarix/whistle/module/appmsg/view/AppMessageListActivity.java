/*
 * Lists app messages, either for one app or under a generic title. The app comes from an AppBean
 * "app" extra, or else from "appId"/"appName" extras. onCreate resolves the app and wires the
 * refresh list view with a swipe delete menu and refresh, load-more and item-click listeners. It
 * then loads the first page through the notice manager with a RefreshCallback. It also registers a
 * receiver for new-message, delete, mark-read and app-info broadcasts, which onDestroy
 * unregisters. MessageAdapter renders each NoticeBean as a row with app name, time, title, app
 * head and an unread marker.
 */
package com.prirarix.whistle.module.appmsg.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.TimeFormatter;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;
import com.prirarix.whistle.common.widget.BaseListAdapter;
import com.prirarix.whistle.common.widget.CustomHeadView;
import com.prirarix.whistle.common.widget.CustomHeadViewClosure2;
import com.prirarix.whistle.common.widget.CustomHeadViewClosure3;
import com.prirarix.whistle.common.widget.FanrRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class AppMessageListActivity extends SwipeBackActivity {
    FanrRefreshListView listView;
    AppMessageListActivity.MessageAdapter adapter;
    /**
     * The list instance handed to MessageAdapter at creation.
     */
    List<NoticeBean> messages;
    /**
     * Set to 45, the same count loadMessages requests.
     */
    private final int pageSize;
    int totalCount;
    boolean canLoadMore;
    private AppBean appBean;
    String appId;
    private String appName;
    /**
     * True only when both appName and appId are non-empty.
     */
    boolean hasAppInfo;
    private BroadcastReceiver receiver;

    public AppMessageListActivity() {
        messages = new ArrayList<NoticeBean>();
        pageSize = 45;
        canLoadMore = true;
        appBean = null;
        appId = null;
        appName = null;
        hasAppInfo = false;
        receiver = new AppMessageListReceiver(this);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        appBean = (AppBean) getIntent().getSerializableExtra("app");
        if (appBean != null) {
            appId = appBean.getApp_id();
            appName = appBean.getApp_name();
        } else {
            // Fallback when no AppBean extra is present; either extra may be missing and so null.
            appId = getIntent().getStringExtra("appId");
            appName = getIntent().getStringExtra("appName");
        }
        // Example: an appId with an empty appName gives false and the generic title. appId is
        // still passed to loadMessages whatever this flag is, so it may be null there.
        hasAppInfo = !TextUtils.isEmpty(appName) && !TextUtils.isEmpty(appId);
        super.onCreate(bundle);
        setContentView(R.layout.activity_app_msg_list);
        if (hasAppInfo) {
            setIphoneTitle(appName);
        } else {
            setIphoneTitle("我的应用消息");
        }
        listView = (FanrRefreshListView) findViewById(R.id.lv_app_msg_list);
        adapter = new MessageAdapter(this, messages);
        listView.setAdapter(adapter);
        DeleteMenuCreator deletemenucreator = new DeleteMenuCreator(this);
        listView.setMenuCreator(deletemenucreator);
        listView.setOnMenuItemClickListener(new SwipeMenuItemClickListener(this));
        listView.setOnRefreshListener(new ListRefreshListener(this));
        listView.setOnLoadMoreListener(new LoadMoreListener(this));
        listView.setOnItemClickListener(new ListItemClickListener(this));
        loadMessages();
        BroadcastUtils.registerReceiver2(receiver, "com.prirarix.whistle.app_message_received_new",
                "com.prirarix.whistle.app_message_delete", "com.prirarix.whistle.notice_mark_read",
                "com.prirarix.whistle.app_info_changed");
    }

    @Override
    protected void onPause() {
        super.onPause();
        listView.reset();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastUtils.unregisterReceiver2(receiver);
    }

    @Override
    protected View createLeftView() {
        return super.generateDefaultLeftView();
    }

    final void loadMessages() {
        // Requests the first page: offset 0, 45 messages, for appId.
        application.noticeManager.loadAppNoticesAsync(appId, 0, 45, new RefreshCallback(this));
    }

    final class MessageAdapter extends BaseListAdapter<NoticeBean> {

        public MessageAdapter(Context context, List<NoticeBean> list) {
            super(context, list, R.layout.item_app_msg_list);
        }

        @Override
        public final void bindView(int i, View view, BaseListAdapter.ViewHolder viewholder) {
            NoticeBean bean = (NoticeBean) getItem(i);
            AppBean appbean = bean.getApp_info();
            // The empty default ensures a recycled row never keeps the previous row's name when
            // the bean has no app info or no app name.
            String s = "";
            if (appbean != null && appbean.getApp_name() != null) {
                s = appbean.getApp_name();
            }
            viewholder.getTextView(R.id.tv_user_name).setText(s);
            viewholder.getTextView(R.id.tv_datetime).setText(TimeFormatter.formatDisplayTime(bean.getSend_time()));

            TextView textview = viewholder.getTextView(R.id.tv_last_msg_desc);
            textview.setText(bean.getTitle());
            CustomHeadView customheadview = ((CustomHeadView) viewholder.getView(R.id.head));
            // The head view is only configured when the message carries app info.
            if (appbean != null) {
                customheadview.verifiedIcon.setVisibility(View.GONE);
                customheadview.nameText.setTextColor(customheadview.getResources().getColor(R.color.WhiteColor));
                String name = appbean.getApp_name();
                // The fallback name is used only for the two-character text shown when there is no
                // icon.
                if (name == null) {
                    name = "无名应用";
                }
                // The options are rebuilt on every bind: app_def is the placeholder for failed,
                // empty and loading images, and RGB_565 uses two bytes per pixel instead of four.
                customheadview.displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                        .showImageOnFail(R.drawable.app_def).showImageForEmptyUri(R.drawable.app_def)
                        .showImageOnLoading(R.drawable.app_def).bitmapConfig(Bitmap.Config.RGB_565)
                        .preProcessor(new CustomHeadViewClosure3(customheadview, appbean))
                        .displayer(new CustomHeadViewClosure2(customheadview, appbean)).considerExifParams(true).build();
                if (!TextUtils.isEmpty(appbean.getIcon())) {
                    // A memory-cache hit, looked up with the head view's cache key, is set
                    // directly on the view and bypasses the loader.
                    Bitmap bitmap = ImageLoader.getInstance().getMemoryCache().get(customheadview.cacheKeyFor(appbean));
                    if (bitmap != null) {
                        customheadview.headImage.setImageBitmap(bitmap);
                    } else {
                        ImageLoaderUtils.displayImage(appbean.getIcon(), customheadview.headImage,
                                customheadview.displayOptions, null);
                    }
                } else {
                    // Without an icon, show the first two characters of the app name
                    String shortName = name.length() >= 2 ? name.substring(0, 2) : name;
                    // Example: "Library" shows "Li"; a one-character name is shown whole, and the
                    // length check avoids substring throwing for it.
                    customheadview.nameText.setText(shortName);
                }
            }
            // The unread marker is visible only for messages not yet read.
            viewholder.getView(R.id.unread_no).setVisibility(bean.isRead() ? View.GONE : View.VISIBLE);
        }
    }
}
