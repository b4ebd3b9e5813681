/*
 * Launches the account safety screen for the mine fragment. The throttling base class is built
 * with 500 and calls onThrottledClick, which starts the activity through the fragment and uses the
 * fragment's stored activity as context.
 */
package com.prirarix.whistle.module.mainpage.view;

import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.module.setting.view.AccountSafeActivity;

final class AccountSafeClick extends ThrottledClickListener {
    final MineFragment mainView;

    AccountSafeClick(MineFragment mineFragment) {
        super(500);
        this.mainView = mineFragment;
    }

    @Override // com.prirarix.whistle.common.listener.ThrottledClickListener
    public final void onThrottledClick(View view) {
        this.mainView.startActivity(new Intent(this.mainView.activity, AccountSafeActivity.class));
    }
}
