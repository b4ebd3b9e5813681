/*
 * Handles the response that fetches sign-in data. A null task or a not-ok result shows the
 * network-unavailable toast. A successful result passes the GetSignData payload to the fragment,
 * which builds the sign dialog from it.
 */
package com.prirarix.whistle.module.mainpage.view;

import android.app.Activity;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.GetSignData;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.widget.CustomToast;

final class SignDataCallback extends LoadingResponseCallback {
    final MineFragment mainView;

    SignDataCallback(MineFragment mineFragment) {
        this.mainView = mineFragment;
    }

    @Override // com.prirarix.whistle.common.http.LoadingResponseCallback
    public final void handleResponse(HttpRequestTask httpRequestTask) {
        if (httpRequestTask == null || !((DataObject) httpRequestTask.data).isOk()) {
            Activity activity = this.mainView.activity;
            CustomToast.showText(this.mainView.activity.getString(R.string.network_Unavailable));
            return;
        }
        // The payload cast assumes the request was issued for GetSignData.
        MineFragment.showSignDialog(this.mainView, (GetSignData) ((DataObject) httpRequestTask.data).getData());
    }
}
