/*
 * Throttled click listener that closes the activity hosting GetBackPasswordFragment; the value 500
 * is passed to the throttling base class.
 */
package com.prirarix.whistle.module.setting.view;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class FinishClickListener extends ThrottledClickListener {

    final GetBackPasswordFragment owner;

    FinishClickListener(GetBackPasswordFragment owner) {
        super(500);
        this.owner = owner;
    }

    @Override
    public final void onThrottledClick(View paramView) {
        owner.activity.finish();
    }
}
