/*
 * Click listener that closes the mine fragment's sign dialog; the signDialog field must already be
 * set when the click arrives.
 */
package com.prirarix.whistle.module.mainpage.view;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final MineFragment mainView;

    DismissClickListener(MineFragment mineFragment) {
        this.mainView = mineFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.mainView.signDialog.dismiss();
    }
}
