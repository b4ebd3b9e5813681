/*
 * Base response handler that routes a DataObject response to onSuccess or onError and, on failure,
 * updates an optional loading view and shows a toast. Subclasses override onSuccess and onError,
 * or replace handleResponse altogether as the Rx callbacks do. Data that is not a DataObject,
 * including null, reaches neither hook.
 */
package com.prirarix.whistle.common.http;

import android.text.TextUtils;

import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.widget.AnanLoadingView;
import com.prirarix.whistle.common.widget.CustomToast;

public abstract class LoadingResponseCallback {
    private AnanLoadingView loadingView;
    /**
     * True only through the message-id constructor; it selects hiding the view over setting an
     * error state.
     */
    private boolean showLoading;
    private String errorMessage;
    /**
     * Starts true and is not changed in this class.
     */
    private boolean showToast = true;
    boolean pending;

    public LoadingResponseCallback() {
    }

    private LoadingResponseCallback(AnanLoadingView loadingView, boolean showLoading, String errorMessage) {
        this.loadingView = loadingView;
        this.showLoading = showLoading;
        this.errorMessage = errorMessage;
    }

    /**
     * View-only form: a failure sets the view's state and no custom message is shown.
     */
    public LoadingResponseCallback(AnanLoadingView loadingView) {
        this(loadingView, false, null);
    }

    /**
     * The message is resolved from resources at construction time, so WhistleApplication must be
     * available then.
     */
    public LoadingResponseCallback(AnanLoadingView loadingView, int idErrorMsg) {
        this(loadingView, true, WhistleApplication.getInstance().getString(idErrorMsg));
    }

    public void handleResponse(HttpRequestTask requestTask) {
        if (requestTask.data instanceof DataObject<?>) {
            DataObject<?> dataObject = (DataObject<?>) requestTask.data;
            if (dataObject.isOk()) {
                onSuccess(requestTask);
            } else {
                if (null != loadingView) {
                    if (this.showLoading) {
                        loadingView.hideLoading();
                    } else {
                        // State 4 by default, or 2 for status 408. Example: status 408 gives
                        // setState(2), status 500 gives setState(4).
                        int anInt = 4;
                        switch (dataObject.getStatus()) {
                            case 408:
                                anInt = 2;
                                break;
                        }
                        loadingView.setState(anInt);
                    }
                }
                // A 404 shows the network-unavailable toast instead of errorMessage; any other
                // failure shows errorMessage if one was given.
                if (404 == dataObject.getStatus() && showToast) {
                    CustomToast.showNetworkUnavailable(WhistleApplication.getInstance());
                } else if (!TextUtils.isEmpty(errorMessage)) {
                    WhistleApplication.getInstance();
                    CustomToast.showText(errorMessage);
                }
                // onError runs after the view and toast updates, for every DataObject that is not
                // ok.
                onError(requestTask);
            }
        }
    }

    public void onSuccess(HttpRequestTask requestTask) {

    }

    public void onError(HttpRequestTask requestTask) {

    }

}
