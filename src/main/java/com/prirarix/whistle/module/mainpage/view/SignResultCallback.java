/*
 * Handles the reward claim response for the mine fragment. Success updates the sign day and the
 * level, medal and coin texts, disables the claim button and reloads growth data. A response with
 * status 60070 shows an already-claimed-today toast and updates the views as signed. Any other
 * failure shows the network toast.
 */
package com.prirarix.whistle.module.mainpage.view;

import android.app.Activity;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.SignResult;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.widget.CustomToast;

final class SignResultCallback extends LoadingResponseCallback {
    final MineFragment mainView;

    SignResultCallback(MineFragment mineFragment) {
        this.mainView = mineFragment;
    }

    @Override // com.prirarix.whistle.common.http.LoadingResponseCallback
    public final void handleResponse(HttpRequestTask httpRequestTask) {
        if (httpRequestTask.data == null || !((DataObject) httpRequestTask.data).isOk()) {
            // With status 60070 the day count is advanced locally from signDay, so 3 becomes 4.
            // The texts then read signed in and claimed, and growth data is reloaded.
            if (httpRequestTask.data != null && ((DataObject) httpRequestTask.data).getStatus() == 60070) {
                Activity activity = this.mainView.activity;
                CustomToast.showText("今日已领取过奖励");
                MineFragment.markSigned(this.mainView, this.mainView.signDay + 1);
                this.mainView.signText.setText("已签到");
                this.mainView.signButton.setText("已领取");
                this.mainView.signButton.setEnabled(false);
                this.mainView.loadGrowthData();
                return;
            }
            CustomToast.showResource(this.mainView.activity, R.string.network_Unavailable);
            return;
        }
        SignResult signResult = (SignResult) ((DataObject) httpRequestTask.data).getData();
        // A null payload on an ok response leaves the views and growth data unchanged and shows no
        // toast.
        if (signResult != null) {
            MineFragment.markSigned(this.mainView, signResult.getSign_day());
            this.mainView.signButton.setText("已领取");
            this.mainView.signButton.setEnabled(false);
            // The level is shown with an lv prefix, so level 5 reads lv5; medal and coin are
            // concatenated onto an empty string to display them as text.
            this.mainView.energyText.setText("lv" + signResult.getLevel());
            this.mainView.medalText.setText("" + signResult.getMedal());
            this.mainView.coinText.setText("" + signResult.getCoin());
            this.mainView.signText.setText("已签到");
            this.mainView.loadGrowthData();
            Activity activity2 = this.mainView.activity;
            CustomToast.showText("领取成功");
        }
    }
}
