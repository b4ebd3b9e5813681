/*
 * Close-button handler for the 80018 dialog raised by VerifyCodeCallback; it finishes the recovery
 * page's activity, with clicks throttled by the base class.
 */
package com.prirarix.whistle.module.setting.view;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class VerifyFinishClickListener extends ThrottledClickListener {
    final VerifyCodeCallback parent;

    VerifyFinishClickListener(VerifyCodeCallback parent) {
        super(500);
        this.parent = parent;
    }

    @Override
    public final void onThrottledClick(View paramView) {
        parent.owner.activity.finish();
    }
}
