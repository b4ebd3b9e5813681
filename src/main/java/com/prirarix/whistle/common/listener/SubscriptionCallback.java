/*
 * Handles the answer to a subscribe or unsubscribe request from a SubscriptionClickListener.
 * Success flips the app's subscription flag, the icon and the optional extraData entry, then shows
 * an added or cancelled toast. Status 60082 is handled according to the screen the request came
 * from, and other failures reset the icon to the unchanged flag. The throttle is cleared at the
 * start, and the owner's loading dialog is dismissed at the end in every case.
 */
package com.prirarix.whistle.common.listener;

import android.content.Intent;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.widget.CustomToast;
import com.prirarix.whistle.common.widget.FanrRefreshListView;
import com.prirarix.whistle.module.appcenter.view.AppDetailActivity;
import com.prirarix.whistle.module.appcenter.view.SubscriptionManageActivity;

final class SubscriptionCallback extends LoadingResponseCallback {
    final SubscriptionClickListener owner;
    final ThrottledClickListener listener;

    SubscriptionCallback(SubscriptionClickListener owner, ThrottledClickListener listener) {
        super();
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void handleResponse(HttpRequestTask task) {
        this.listener.lastClickTime = 0;
        DataObject obj = (DataObject) task.data;
        if (!obj.isOk()) {
            // the app data on the client is out of sync with the server
            if (obj.getStatus() == 60082) {
                // The source flags are tested in the order list, detail, manage, and only the
                // first true one acts. If none is set, nothing happens apart from the dialog
                // dismissal.
                if (this.owner.fromList) {
                    CustomToast.createWithResource(this.owner.context, R.string.app_data_not_synchronous, 0).show();
                    // Requires context to be a SubscriptionManageActivity; the footer is set to
                    // show that no more items will load, then the list is reloaded.
                    this.owner.listView.setNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
                    ((SubscriptionManageActivity) this.owner.context).loadApps(false);
                    this.owner.adapter.notifyDataSetChanged();
                } else if (this.owner.fromDetail) {
                    CustomToast.createWithResource(this.owner.context, R.string.app_data_not_synchronous, 0).show();
                    Intent intent = new Intent();
                    // -1 is Activity.RESULT_OK; the calling activity receives app_delete_flag true
                    // before this screen finishes, and context must be an AppDetailActivity.
                    intent.putExtra("app_delete_flag", true);
                    ((AppDetailActivity) this.owner.context).setResult(-1, intent);
                    ((AppDetailActivity) this.owner.context).finish();
                } else if (this.owner.fromManage) {
                    CustomToast.createWithResource(this.owner.context, R.string.app_data_not_synchronous, 0).show();
                    this.owner.manageView.collapseSearch();
                }
            } else {
                // The app flag was not changed, so the icon is set back to match it.
                this.owner.imageView.setSelected(this.owner.app.isSubscribe());
                CustomToast.createWithResource(this.owner.context, R.string.change_subscription_status_failed, 0).show();
            }
        } else {
            // Example: an app with isSubscribe true becomes false, the icon is deselected and the
            // cancel-subscription toast is shown.
            boolean subscribe = this.owner.app.isSubscribe() ? false : true;
            this.owner.app.setIssubscription(Boolean.valueOf(subscribe));
            this.owner.imageView.setSelected(subscribe);
            // keys needs at least five entries because index 4 is written.
            if (!(this.owner.extraData == null || this.owner.keys == null)) {
                this.owner.extraData.put(this.owner.keys[4], Boolean.valueOf(subscribe));
            }
            CustomToast cst = CustomToast.createWithResource(this.owner.context,
                    subscribe ? R.string.add_subscription_succeed : R.string.cancel_subscription_succeed, 0);
            cst.show();
        }
        if (this.owner.loadingDialog != null && this.owner.loadingDialog.isShowing()) {
            this.owner.loadingDialog.dismiss();
        }
    }
}
