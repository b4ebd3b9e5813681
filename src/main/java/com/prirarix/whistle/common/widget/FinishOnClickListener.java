/*
 * Click handler that finishes the activity it was given whenever any view it is attached to is
 * clicked.
 */
package com.prirarix.whistle.common.widget;

import android.app.Activity;
import android.view.View;

final class FinishOnClickListener implements View.OnClickListener {
    final Activity activity;

    FinishOnClickListener(Activity a) {
        this.activity = a;
    }

    public final void onClick(View v) {
        this.activity.finish();
    }
}
