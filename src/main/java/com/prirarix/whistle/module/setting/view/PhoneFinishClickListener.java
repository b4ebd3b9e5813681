/*
 * Close-button handler for the 80018 dialog raised by PhoneCheckCallback; it finishes the activity
 * behind the owning GetBackPasswordFragment, with clicks throttled by the base class.
 */
package com.prirarix.whistle.module.setting.view;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class PhoneFinishClickListener extends ThrottledClickListener {
    final PhoneCheckCallback parent;

    PhoneFinishClickListener(PhoneCheckCallback parent) {
        super(500);
        this.parent = parent;
    }

    @Override
    public final void onThrottledClick(View paramView) {
        parent.owner.activity.finish();
    }
}
