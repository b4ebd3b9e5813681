/*
 * Fetches a time-limited QR string for the user's card and keeps it current. refresh sends a GET
 * request whose response goes to a new QRCodeResponseListener, and that listener schedules
 * refreshTask on the shared handler. The listener field marks the one live request, so stopRefresh
 * or a later refresh makes earlier responses be ignored.
 */
package com.prirarix.whistle.module.my_card;

import android.os.Handler;

import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.http.HttpExecutor;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.QRCodeDataType;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.WhistleUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

public final class QRCodePresenterImpl implements QRCodePresenter {

    WhistleApplication app;

    QRCodeView view;

    QRCodeBean qrCodeBean;

    Handler handler;

    Runnable refreshTask = new RefreshTask(this);

    QRCodeResponseListener listener;

    public QRCodePresenterImpl(QRCodeView view) {
        this.view = view;
        this.app = WhistleApplication.getInstance();
        // The no-argument Handler binds to the calling thread's Looper, so this constructor must
        // run on a thread that has one.
        handler = new Handler();
    }

    @Override
    public final void refresh() {
        // Cancels any scheduled task and orphans any in-flight response before starting again.
        stopRefresh();
        if (!WhistleUtils.isNetworkConnected(app)) { // 网络不通，提示错误
            showError();
        } else {
            listener = new QRCodeResponseListener(this);
            WhistleApi api = WhistleApi.getInstance();
            HashMap<String, String> params = new HashMap<String, String>();

            params.put("ver_type", "myCard");
            Type type = new QRCodeDataType(api).getType();

            HttpExecutor.execute(new HttpRequestTask(
                    100042, "m=QRCode&a=generateTimeLimitedStr",
                    params, listener, type, HttpRequest.HttpMethod.GET));
        }
    }

    public final void showError() {
        stopRefresh();
        view.onQRCodeError();
    }

    @Override
    public final void stopRefresh() {
        // A null token removes every pending callback and message on this handler, including a
        // delayed refreshTask.
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }


}
