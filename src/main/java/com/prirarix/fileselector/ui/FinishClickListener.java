/*
 * Click handler that finishes the activity hosting the given TypeSelectFragment, closing the whole
 * selector screen.
 */
package com.prirarix.fileselector.ui;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final TypeSelectFragment fragment;

    FinishClickListener(TypeSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.activity.finish();
    }
}
