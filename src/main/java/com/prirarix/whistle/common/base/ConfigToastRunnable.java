/*
 * A Runnable that shows the modify_config string as a CustomToast for the given context when it
 * runs, so it can be posted to a handler.
 */
package com.prirarix.whistle.common.base;

import android.content.Context;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.widget.CustomToast;

final class ConfigToastRunnable implements Runnable {

    ConfigToastRunnable(Context context1) {
        context = context1;
    }

    @Override
    public final void run() {
        CustomToast.createWithResource(context, R.string.modify_config, 0).show();
    }

    final Context context;
}
