/*
 * Tracks natively installable apps: whether an app's package is on the device, whether its
 * download file exists, and server calls to add or remove favorites and to cancel or restore
 * recommendations. Listeners registered with addListener hear of install, download and update
 * changes through the static notify helpers, which call each listener in registration order on the
 * calling thread; postStatusChanged instead defers a status change to a Runnable on the main
 * looper. Each server call logs a statistics event where relevant, builds app_id (and aid)
 * parameters and runs a GET task whose callback wrapper gets the manager, the caller's callback
 * and the app id.
 */
package com.prirarix.whistle.common.manager;

import android.content.BroadcastReceiver;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpExecutor;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.http.ObjectResponseType;
import com.prirarix.whistle.common.http.PassThroughType;
import com.prirarix.whistle.common.http.PlainResultType;
import com.prirarix.whistle.common.http.PvResultType;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.FileDownloader;
import com.prirarix.whistle.common.utils.StatisticsUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 下载应用控制器
 * <p>
 * 管理应用下载
 */
public class NativeAppManager {

    private static final String TAG = NativeAppManager.class.getSimpleName();
    //存储appId对应的appBeans
    Map<String, AppBean> appBeans = new HashMap<String, AppBean>();
    //监听
    List<AppStatusListener> listeners = new ArrayList<AppStatusListener>();
    //存储appId对应的版本Code
    private Map<String, Integer> appVersionCodes = new HashMap<String, Integer>();
    /**
     * Bound to the main looper, so posted status changes run on the UI thread whichever thread
     * calls postStatusChanged.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    private BroadcastReceiver receiver = new PackageChangeReceiver(this);
    private Map<String, FileDownloader.DownloadThread> downloadTasks = new HashMap<String, FileDownloader.DownloadThread>();
    public WhistleApplication application;
    private PackageManager packageManager;


    public enum NativeAppStatus {
        NONE, DOWNLOADING, DOWNLOADED, INSTALLED
    }

    public interface AppStatusListener {
        /**
         * 安装状态改变
         *
         * @param appId
         * @param installed 是否已安装
         */
        void onInstallStateChanged(String appId, boolean installed);

        /**
         * 下载状态改变
         *
         * @param appId
         * @param isDownloading 是否已下载
         */
        void onDownloadStateChanged(String appId, boolean isDownloading);

        /**
         * 版本更新
         *
         * @param appBean
         * @param needUpdate 是否需要更新
         */
        void onAppUpdated(AppBean appBean, boolean needUpdate);
    }

    /**
     * Takes the manager as a parameter so code outside the instance can fire it; listeners run
     * synchronously on the caller's thread.
     */
    static void notifyAppUpdated(NativeAppManager manager, AppBean appBean, boolean needUpdate) {
        for (AppStatusListener listener : manager.listeners) {
            listener.onAppUpdated(appBean, needUpdate);
        }
    }

    static void postStatusChanged(NativeAppManager manager, String appId, NativeAppStatus oldStatus,
            NativeAppStatus newStatus, Object extra) {
        // Unlike the notify helpers, this defers the change: the runnable later runs on the main
        // thread carrying old status, new status and an extra value.
        manager.handler.post(new StatusChangedRunnable(manager, appId, oldStatus, newStatus, extra));
    }

    static void notifyInstallStateChanged(NativeAppManager manager, String appId, boolean installed) {
        for (AppStatusListener listener : manager.listeners) {
            listener.onInstallStateChanged(appId, installed);
        }
    }

    static void notifyDownloadStateChanged(NativeAppManager manager, String appId, boolean isDownloading) {
        for (AppStatusListener listener : manager.listeners) {
            listener.onDownloadStateChanged(appId, isDownloading);
        }
    }

    public NativeAppManager(WhistleApplication application) {
        this.application = application;
        this.packageManager = application.getPackageManager();
    }

    public final void addListener(AppStatusListener listener) {
        this.listeners.add(listener);
    }

    public final void removeListener(AppStatusListener listener) {
        this.listeners.remove(listener);
    }

    /**
     * An empty path derived from the URL gives false; otherwise the result is whether a file
     * exists at that path.
     */
    public static boolean isAppDownloaded(AppBean appBean) {
        String filePath = WhistleUtils.getDownloadFilePath(appBean.getUrl());
        return TextUtils.isEmpty(filePath) ? false : new File(filePath).exists();
    }

    /**
     * Starts from true and turns false only when the lookup returns null or throws
     * NameNotFoundException, whose stack trace is printed.
     */
    public final boolean isPackageInstalled(String packageName) {
        boolean installed = true;

        try {
            if (this.packageManager.getPackageInfo(packageName, 1) == null) {
                installed = false;
            }
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            installed = false;
        }
        return installed;
    }

    /**
     * 添加收藏
     *
     * @param appId
     * @param returnCollectSource 点击收藏来源
     * @param callback
     */
    public final void addFavorite(final String appId, String returnCollectSource, LoadingResponseCallback callback) {
        // Records the event with the source of the favorite tap before the request is sent.
        StatisticsUtils.onCountEventWithMap(this.application, "006", StatisticsUtils.buildAppParams
                (returnCollectSource));
        // Passed to the task as the expected response type; each of the four server calls uses a
        // different one.
        Type type = new PvResultType(WhistleApi.getInstance()).getType();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("app_id", appId);
        // NativeAppEnableCallback receives this manager, the caller's callback and the app id, so
        // the result can be tied to that app.
        HttpExecutor.execute(new HttpRequestTask(400003,
                "m=collection&a=add", params, new NativeAppEnableCallback(this, callback, appId), type,
                HttpRequest.HttpMethod.GET));
    }

    /**
     * 取消收藏
     *
     * @param appId
     * @param returnCancelCollectSource
     * @param callback
     */
    public final void removeFavorite(final String appId, String returnCancelCollectSource, LoadingResponseCallback
            callback) {
        // Mirrors addFavorite with its own event, path and NativeAppDisableCallback.
        StatisticsUtils.onCountEventWithMap(this.application, "007", StatisticsUtils.buildAppParams
                (returnCancelCollectSource));
        Type type = new ObjectResponseType(WhistleApi.getInstance()).getType();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("app_id", appId);
        HttpExecutor.execute(new HttpRequestTask(400004,
                "m=collection&a=remove", params, new NativeAppDisableCallback(this, callback, appId), type,
                HttpRequest.HttpMethod.GET));
    }

    /**
     * 取消推荐
     *
     * @param aid
     * @param appId
     * @param callback
     */
    public final void cancelRecommend(final String aid, String appId, LoadingResponseCallback callback) {
        Type type = new PassThroughType(WhistleApi.getInstance()).getType();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("aid", aid);
        params.put("app_id", appId);
        // Sends both aid and app_id; NativeAppClearCallback handles the result for that app.
        HttpExecutor.execute(new HttpRequestTask(400014,
                "m=app&a=cancelRecommendApp", params, new NativeAppClearCallback(this, callback, appId), type,
                HttpRequest.HttpMethod.GET));
    }

    /**
     * 撤销取消
     *
     * @param aid
     * @param appId
     * @param callback
     */
    public final void undoCancelRecommend(final String aid, String appId, LoadingResponseCallback callback) {
        Type type = new PlainResultType(WhistleApi.getInstance()).getType();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("aid", aid);
        params.put("app_id", appId);
        // Reverses cancelRecommend through the reCancelRecommendApp path and NativeAppSetCallback.
        HttpExecutor.execute(new HttpRequestTask(400015,
                "m=app&a=reCancelRecommendApp", params, new NativeAppSetCallback(this, callback, appId), type,
                HttpRequest.HttpMethod.GET));
    }

}
