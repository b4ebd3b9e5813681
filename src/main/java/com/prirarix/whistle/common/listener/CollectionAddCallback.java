/*
 * Handles the answer to a favorite request started from an AppRecommendListener. On success it
 * toggles the app's isCollection, updates the icon, mirrors the new value into the owner's params
 * map and shows a success toast. Status 60082 is passed to AppRecommendListener.handleOutOfSync,
 * and other failures show the server message in a formatted toast. The owner's progress is
 * dismissed in every case.
 */
package com.prirarix.whistle.common.listener;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.widget.CustomToast;

final class CollectionAddCallback extends LoadingResponseCallback {
    final AppRecommendListener owner;
    final ThrottledClickListener listener;

    CollectionAddCallback(AppRecommendListener owner, ThrottledClickListener listener) {
        this.owner = owner;
        this.listener = listener;
        return;
    }

    @Override
    public final void handleResponse(HttpRequestTask task) {
        // Clears the throttle so the next click after the response is accepted immediately.
        this.listener.lastClickTime = 0;
        DataObject obj = (DataObject) task.data;
        if (obj.isOk()) {
            boolean isCollection = this.owner.app.isCollection() ? false : true;
            this.owner.app.setIscollection(isCollection);
            this.owner.iconView.setSelected(this.owner.app.isCollection());
            // keys must hold at least five entries because index 4 is written; the map update is
            // skipped when either params or keys is null.
            if (!(this.owner.params == null || this.owner.keys == null)) {
                this.owner.params.put(this.owner.keys[4], Boolean.valueOf(isCollection));
            }
            CustomToast.createWithResource(this.owner.context, R.string.app_add_succeed, 0).show();
        } else if (obj.getStatus() == 60082) {
            // the app data on the client is out of sync with the server
            AppRecommendListener.handleOutOfSync(this.owner);
        } else {
            CustomToast.createWithText(String.format(this.owner.context.getString(R.string.operation_failed_with_reason), obj.getMsg()), 0).show();
        }
        AppRecommendListener.dismissProgress(this.owner);
    }
}
