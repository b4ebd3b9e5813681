/*
 * Finishes the host activity of the given GetBackPasswordFragment when clicked; handleVerifyPhone
 * uses it for the close button of its no-bound-phone dialog.
 */
package com.prirarix.whistle.module.setting.view;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class CloseClickListener extends ThrottledClickListener {
    final GetBackPasswordFragment fragment;

    CloseClickListener(GetBackPasswordFragment fragment) {
        super(500);
        this.fragment = fragment;
    }

    @Override
    public final void onThrottledClick(View view) {
        fragment.activity.finish();
    }
}
