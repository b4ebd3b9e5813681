/*
 * Toggles an app's favorite or recommendation state from a click. onThrottledClick shows a loading
 * dialog and picks one of four NativeAppManager requests, based on the app's recommend flag and
 * its favorite or cancel flag. Every request is answered by CollectionCallback. When a recommended
 * app is also a favorite, that callback first sends a removeFavorite request, and
 * CollectionRetryCallback routes that request's answer back into completeResponse.
 * completeResponse clears the inherited lastClickTime, updates local state through
 * updateCollectionState on success and dismisses the dialog, so the app bean and the shared
 * CollectionManager are the state that changes.
 */
package com.prirarix.whistle.common.listener;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.manager.CollectionManager;
import com.prirarix.whistle.common.manager.NativeAppManager;
import com.prirarix.whistle.common.utils.WhistleUtils;

public class AppCollectionListener
        extends com.prirarix.whistle.common.listener.ThrottledClickListener {
    /**
     * Mutated in place by updateCollectionState after a successful response, so every holder of
     * this bean sees the new flags.
     */
    public AppBean app;
    public View clickedView;
    private Context context;
    private NativeAppManager appManager;
    /**
     * Null until showLoading passes its network check, which is why completeResponse tests for
     * null before dismissing.
     */
    private Dialog loadingDialog;

    public AppCollectionListener(AppBean appBean, Context context,
            NativeAppManager nativeAppManager) {
        this.app = appBean;
        this.context = context;
        this.appManager = nativeAppManager;
        return;
    }

    @Override
    public final void onThrottledClick(android.view.View v) {
        this.clickedView = v;
        this.showLoading();
        // Branch table: not recommended and not a favorite adds it; not recommended and a favorite
        // removes it; recommended and not cancelled cancels the recommendation; recommended and
        // already cancelled undoes the cancel.
        if (!this.app.isRecommend()) {
            if (!this.app.isCollection()) {
                this.appManager.addFavorite(this.app.getApp_id(), this.app.getApp_name(),
                        new CollectionCallback((byte) 0));
            } else {
                this.appManager.removeFavorite(this.app.getApp_id(), this.app.getApp_name(),
                        new CollectionCallback((byte) 0));
            }
        } else if (!this.app.getIsCanelRecomend()) {
            // Recommendation requests are keyed by the current user's id and the app id, while
            // favorite requests send the app id and name.
            this.appManager.cancelRecommend(
                    WhistleApplication.getInstance().getCurrentUserId(),
                    this.app.getApp_id(),
                    new CollectionCallback((byte) 0));
        } else {
            this.appManager.undoCancelRecommend(
                    WhistleApplication.getInstance().getCurrentUserId(),
                    this.app.getApp_id(),
                    new CollectionCallback((byte) 0));
        }
        return;
    }

    public void onError(DataObject<Object> dataObj) {
        return;
    }

    public void showLoading() {
        if (com.prirarix.whistle.common.utils.WhistleUtils.checkNetworkAndToast(this.context)) {
            String message = "";
            Boolean cancelable = Boolean.valueOf(false);
            this.loadingDialog = com.prirarix.whistle.common.utils.WhistleUtils.showLoadingDialog(
                    this.context,
                    message,
                    cancelable);
        }
        return;
    }

    /**
     * Flips only the flag the request acted on, then mirrors the resulting isCollection into the
     * shared CollectionManager. Example: a plain app with isCollection false, after a successful
     * add, becomes true, so the manager is marked as having a new collection and gains the app id.
     */
    public void updateCollectionState() {
        if (!this.app.isRecommend()) {
            this.app.setIscollection(!this.app.isCollection());
        } else {
            // For a recommended app isCollection is left as it was, so the manager update below
            // follows whatever favorite flag the app already had.
            this.app.setIsCanelRecomend(!this.app.getIsCanelRecomend());
        }
        CollectionManager manager = WhistleApplication.getInstance().sharedStateManager;
        if (!this.app.isCollection()) {
            manager.removeApp(this.app.getApp_id());
        } else {
            manager.markHasNewCollection();
            manager.addApp(this.app.getApp_id());
        }
        return;
    }

    /**
     * Answers every request sent from onThrottledClick; the byte-taking constructor only delegates
     * to the private one.
     */
    final class CollectionCallback
            extends com.prirarix.whistle.common.http.LoadingResponseCallback {

        private CollectionCallback() {
            return;
        }

        CollectionCallback(byte unused) {
            this();
            return;
        }

        @Override
        public final void handleResponse(HttpRequestTask task) {
            // a recommended app that is also a favorite is removed from the favorites first
            if (AppCollectionListener.this.app.isRecommend() && AppCollectionListener.this.app
                    .isCollection()) {
                // Chains a second request. Its answer reaches completeResponse through
                // CollectionRetryCallback, so completeResponse runs once, with the second task
                // rather than this one.
                AppCollectionListener.this.appManager.removeFavorite(
                        AppCollectionListener.this.app.getApp_id(),
                        AppCollectionListener.this.app.getApp_name(),
                        new CollectionRetryCallback(this));
            } else {
                this.completeResponse(task);
            }
            return;
        }

        final void completeResponse(HttpRequestTask task) {
            // Resetting the throttle timestamp lets the user click again at once after the
            // response, instead of waiting out the interval.
            AppCollectionListener.this.lastClickTime = 0;
            com.prirarix.whistle.common.http.DataObject obj = (DataObject) task.data;
            // Local state changes only on a server success; a failed response leaves every flag
            // and the manager untouched.
            if (obj.isOk()) {
                AppCollectionListener.this.updateCollectionState();
            } else {
                AppCollectionListener.this.onError(obj);
            }
            if (AppCollectionListener.this.loadingDialog != null && AppCollectionListener.this
                    .loadingDialog.isShowing()) {
                AppCollectionListener.this.loadingDialog.dismiss();
            }
            return;
        }
    }
}
