/*
 * Shows the detail page of one app inside AppDetailActivity. onAttach keeps the host activity, and
 * onCreate registers a receiver for two broadcast actions, which onDestroy unregisters.
 * createContentView reads the app id from the launching intent and looks up views, some in the
 * fragment layout and some in the activity's header. onViewReady shows the loading state and sends
 * a GET detail request, whose response AppDetailRequestCallback writes straight into this
 * fragment's package-private fields. AppDetailFavoriteListener refreshes the add/cancel button and
 * shows a toast after a favorite change.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.BaseFragment;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.http.AppBeanType;
import com.prirarix.whistle.common.http.AppInfoCallback;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpExecutor;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.listener.AppCollectionListener;
import com.prirarix.whistle.common.manager.NativeAppManager;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.widget.CustomToast;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 应用详情界面
 */
public final class AppDetailFragment extends BaseFragment {
    /**
     * 应用信息
     */
    AppBean appBean;
    ImageView iconView;
    TextView nameView;
    RatingBar ratingBar;
    TextView introView;
    TextView openButton;
    View recentMsgButton, recentMsgPanel;
    TextView hotView, authorView, styleView;
    TextView addCancelView;
    AppDetailActivity detailActivity;
    NativeAppManager nativeAppManager;
    /**
     * Built when the field is initialised, so the same instance exists for registration in
     * onCreate and is passed to unregister in onDestroy.
     */
    private BroadcastReceiver receiver = new AppDetailReceiver(this);
    /**
     * 应用跳转Id
     */
    String appId = "XF0001";
    /**
     * Created by the response callback on the first successful load and reused on any later load,
     * so it keeps the AppBean from that first response.
     */
    View.OnClickListener openClickListener;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException under any other host, and detailActivity must be set
        // before createContentView, which looks up header views through it.
        detailActivity = (AppDetailActivity) activity;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nativeAppManager = app.nativeAppManager;
        BroadcastUtils.registerReceiver2(receiver, 
                "com.prirarix.whistle.app_message_received_new",
                "com.prirarix.whistle.action_service_hot_changed");
    }
    
    @Override
    public final void onViewReady() {
        // The loading state is shown before the request so that a successful response can replace
        // it through showContent.
        showLoading();
        setLoadingListener(new AppDetailLoadingListener2(this));
        loadDetail();
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Replaces the default id with the intent extra; if the extra is missing, getStringExtra
        // returns null and loadDetail sends that null as app_id.
        appId = activity.getIntent().getStringExtra("app_id");
        View contentView = inflater.inflate(R.layout.app_detail_fragment_layout, null);
        openButton = (TextView) contentView.findViewById(R.id.app_open_btn);
        introView = (TextView) contentView.findViewById(R.id.app_introduction);
        hotView = (TextView) contentView.findViewById(R.id.app_hot);
        styleView = (TextView) contentView.findViewById(R.id.app_style);
        authorView = (TextView) contentView.findViewById(R.id.app_author);
        // These four views come from the activity layout, not contentView, so the activity must
        // have inflated its own layout by this point.
        addCancelView = (TextView) detailActivity.findViewById(R.id.btn_app_add_cancel);
        iconView = (ImageView) detailActivity.findViewById(R.id.app_icon);
        nameView = (TextView) detailActivity.findViewById(R.id.app_name);
        ratingBar = (RatingBar) detailActivity.findViewById(R.id.app_rating);
        recentMsgButton = contentView.findViewById(R.id.btn_recent_msg);
        recentMsgPanel = contentView.findViewById(R.id.btn_recent_msg_panel);
        return contentView;
    }

    /**
     * 请求应用详情
     */
    public final void loadDetail() {
        WhistleApi api = WhistleApi.getInstance();
        String appId = this.appId;
        // The fragment callback is wrapped in AppInfoCallback, and the Type from AppBeanType is
        // handed to the task for parsing the reply into a DataObject of AppBean.
        AppDetailRequestCallback callback = new AppDetailRequestCallback(this);
        AppInfoCallback infoCallback = new AppInfoCallback(api, callback);
        HashMap<String, String> params = new HashMap<>();
        params.put("app_id", appId);
        Type type = new AppBeanType(api).getType();
        HttpExecutor.execute(new HttpRequestTask(400002, "m=app&a=detail", params, infoCallback,
                type, HttpRequest.HttpMethod.GET));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver does not outlive the fragment.
        BroadcastUtils.unregisterReceiver2(receiver);
    }

    @Override
    public final String getTitle(Context context) {
        return context.getString(R.string.app_introduction);
    }

    final class AppDetailFavoriteListener extends AppCollectionListener {

        public AppDetailFavoriteListener(AppBean appBean, Context context, NativeAppManager nativeAppManager) {
            super(appBean, context, nativeAppManager);
        }

        @Override
        public final void updateCollectionState() {
            super.updateCollectionState();
            boolean selected = false;
            // A recommended app counts as selected unless it is flagged as cancelled; any other
            // app follows its collection flag. AppDetailRequestCallback applies the same rule, so
            // change both together.
            if (app.isRecommend()) {
                selected = app.getIsCanelRecomend() ? false : true;
            } else {
                selected = app.isCollection();
            }
            addCancelView.setSelected(selected);
            // The toast follows the new state: selected shows the add-succeeded text, unselected
            // the cancel-succeeded text.
            int strId = selected ? R.string.add_succeed : R.string.cancel_succeed;
            CustomToast.createWithResource(AppDetailFragment.this.context, strId, Toast.LENGTH_SHORT).show();
        }
        
        @Override
        public final void onError(DataObject<Object> result) {
            // For status 60082 the host activity gets RESULT_OK with app_delete_flag set to true;
            // this assumes the context is an Activity, and the activity is not finished here.
            if (result.getStatus() == 60082) {
                CustomToast.createWithResource(AppDetailFragment.this.context, R.string.app_data_not_synchronous, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.putExtra("app_delete_flag", true);
                ((Activity) AppDetailFragment.this.context).setResult(Activity.RESULT_OK, intent);
            } else {
                // Every other error shows the server message as it stands.
                CustomToast.createWithText(result.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
