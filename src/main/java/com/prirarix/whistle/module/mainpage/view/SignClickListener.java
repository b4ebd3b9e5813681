/*
 * Sign button listener that keeps the sign data it was created with. If that snapshot is already
 * signed, the click does nothing; otherwise it asks the fragment to send the sign request.
 */
package com.prirarix.whistle.module.mainpage.view;

import android.view.View;

import com.prirarix.whistle.common.entity.GetSignData;

final class SignClickListener implements View.OnClickListener {
    final MineFragment mainView;
    final GetSignData signData;

    SignClickListener(MineFragment mineFragment, GetSignData getSignData) {
        this.mainView = mineFragment;
        this.signData = getSignData;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.signData.isSigned()) {
            return;
        }
        MineFragment.requestSign(this.mainView);
    }
}
