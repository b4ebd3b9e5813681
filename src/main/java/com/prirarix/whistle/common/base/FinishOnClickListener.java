/*
 * Click listener that finishes the given IphoneTitleBarActivity whenever its view is clicked.
 */
package com.prirarix.whistle.common.base;

import android.view.View;

final class FinishOnClickListener implements android.view.View.OnClickListener{

    FinishOnClickListener(IphoneTitleBarActivity iphonetitlebaractivity)
    {
        activity = iphonetitlebaractivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }

    final IphoneTitleBarActivity activity;
}
