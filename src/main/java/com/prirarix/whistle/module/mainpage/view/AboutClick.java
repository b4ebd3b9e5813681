/*
 * Launches the About screen for the mine fragment. The throttling base class is built with 500 and
 * calls onThrottledClick, which starts the activity through the fragment and uses the fragment's
 * activity field as the intent context.
 */
package com.prirarix.whistle.module.mainpage.view;

import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.module.setting.view.AboutActivity;

final class AboutClick extends ThrottledClickListener {
    final MineFragment mainView;

    AboutClick(MineFragment mineFragment) {
        super(500);
        this.mainView = mineFragment;
    }

    @Override // com.prirarix.whistle.common.listener.ThrottledClickListener
    public final void onThrottledClick(View view) {
        this.mainView.startActivity(new Intent(this.mainView.activity, AboutActivity.class));
    }
}
