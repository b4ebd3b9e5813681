/*
 * Handles the add/remove button in the card preview popup, throttled by the 500 passed to
 * ThrottledClickListener. When WhistleUtils.checkNetworkAndToast passes, it shows a loading
 * dialog. It then removes the card through RemoveCardCallback, which dismisses that dialog, or it
 * records event "081" and adds the card at the stored position through AddCardCallback.
 */
package com.prirarix.whistle.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class AddCardClickListener extends ThrottledClickListener {
    final AppBean appBean;
    final int appPosition;
    final Button button;
    final Context context;

    AddCardClickListener(Context context, AppBean appBean, Button button, int i) {
        super(500);
        this.context = context;
        this.appBean = appBean;
        this.button = button;
        this.appPosition = i;
    }

    @Override // com.prirarix.whistle.common.listener.ThrottledClickListener
    public final void onThrottledClick(View view) {
        Context context = this.context;
        AppBean appBean = this.appBean;
        Button button = this.button;
        int i = this.appPosition;
        if (WhistleUtils.checkNetworkAndToast(context)) {
            Dialog loadingDialog = WhistleUtils.showLoadingDialog(context, "", (Boolean) false);
            if (appBean.isAddCard()) {
                WhistleApi.getInstance().delCard(appBean.getApp_id(), new RemoveCardCallback(loadingDialog, button, appBean, context));
            } else {
                StatisticsUtils.onCountEventWithMap(context, "081", StatisticsUtils.buildAppParams(appBean.getApp_name()));
                // The position from CardPopupHelper.showCardPreview is sent only when adding;
                // removal needs just the app id.
                WhistleApi.getInstance().addCard(appBean.getApp_id(), i, new AddCardCallback(loadingDialog, button, appBean, context));
            }
        }
    }
}
