/*
 * Handles a click that flips whether the user follows an app. When the network check passes, it
 * opens a loading dialog, inverts the app's current subscribe flag and sends a GET request with
 * the app id and a type of 1 or 0. Each of the three constructors marks one origin (detail, list
 * or manage) and stores the views that origin needs. The reply goes to a NativeAppInstallCallback
 * built from the manager, a SubscriptionCallback wrapping this listener, the app and the requested
 * state, so the package-visible fields are reachable from there.
 */
package com.prirarix.whistle.common.listener;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.http.ObjectResponseType9;
import com.prirarix.whistle.common.http.HttpExecutor;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.manager.NativeAppInstallCallback;
import com.prirarix.whistle.common.manager.NativeAppManager;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.AppListAdapter;
import com.prirarix.whistle.common.widget.CustomToast;
import com.prirarix.whistle.common.widget.FanrRefreshListView;
import com.prirarix.whistle.module.appcenter.view.AppSearchFragment;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public final class SubscriptionClickListener extends ThrottledClickListener {
    /**
     * Exactly one of the three origin flags ends up true, depending on which constructor ran.
     */
    boolean fromDetail;
    boolean fromManage;
    /**
     * Assigned on each connected click and stays null until one happens.
     */
    Dialog loadingDialog;
    boolean fromList;
    Context context;
    AppBean app;
    Map<String, Object> extraData;
    FanrRefreshListView listView;
    AppListAdapter adapter;
    String[] keys;
    AppSearchFragment manageView;
    /**
     * In detail mode this keeps the view given to the constructor; in the other modes each click
     * replaces it with the clicked view.
     */
    View imageView;
    private NativeAppManager appManager;

    public SubscriptionClickListener(Context context, AppBean appBean,
            NativeAppManager nativeAppManager, View imageView) {

        // All flags are cleared before this constructor marks detail mode.
        this.fromDetail = false;
        this.fromManage = false;
        this.fromList = false;
        this.context = context;
        this.app = appBean;
        this.appManager = nativeAppManager;
        this.imageView = imageView;
        this.fromDetail = true;
    }

    /**
     * List mode keeps the list view, adapter, extra data and keys.
     */
    public SubscriptionClickListener(Context context, AppBean appBean,
            NativeAppManager nativeAppManager, FanrRefreshListView fanrRefreshListView,
            Map<String, Object> extraData, String[] keys, AppListAdapter adapter) {

        this.fromDetail = false;
        this.fromManage = false;
        this.fromList = false;
        this.context = context;
        this.app = appBean;
        this.appManager = nativeAppManager;
        this.listView = fanrRefreshListView;
        this.adapter = adapter;
        this.extraData = extraData;
        this.keys = keys;
        this.fromList = true;
    }

    /**
     * Manage mode keeps the fragment, extra data and keys, but no list view or adapter.
     */
    public SubscriptionClickListener(Context context, AppBean appBean,
            NativeAppManager nativeAppManager, AppSearchFragment appSearchFragment,
            Map<String, Object> extraData, String[] keys) {

        super();
        this.fromDetail = false;
        this.fromManage = false;
        this.fromList = false;
        this.context = context;
        this.app = appBean;
        this.appManager = nativeAppManager;
        this.manageView = appSearchFragment;
        this.fromManage = true;
        this.extraData = extraData;
        this.keys = keys;
    }

    @Override
    public final void onThrottledClick(View v) {
        // When offline, only a toast appears; no dialog is opened and no request is sent.
        if (!WhistleUtils.isNetworkConnected(this.context)) {
            CustomToast.createWithText(this.context.getString(R.string.network_Unavailable), 0).show();
        } else {
            String message = "";
            Boolean cancelable = Boolean.valueOf(false);
            this.loadingDialog = WhistleUtils
                    .showLoadingDialog(this.context, message, cancelable);
            // Only detail mode keeps the image view passed to its constructor.
            if (!this.fromDetail) {
                this.imageView = v;
            }
            NativeAppManager appManager = this.appManager;
            AppBean app = this.app;
            // The requested state is the inverse of the current one, so an app that is already
            // subscribed (true) asks for false.
            Boolean subscribe = !this.app.isSubscribe();
            SubscriptionCallback callback = new SubscriptionCallback(this, this);
            WhistleApi api = WhistleApi.getInstance();
            String appId = app.getApp_id();
            NativeAppInstallCallback requestCallback =
                    new NativeAppInstallCallback(appManager, callback, app, subscribe);
            HashMap<String, String> params = new HashMap<>();
            params.put("app_id", appId);
            // The flag is encoded as text: true becomes "1" and false becomes "0".
            params.put("type", String.valueOf(subscribe ? 1 : 0));
            Type type = new ObjectResponseType9(api).getType();
            HttpExecutor.execute(new HttpRequestTask(100031, "m=app&a=setFollowApp", params,
                    requestCallback, type, HttpRequest.HttpMethod.GET));
        }
    }
}
