/*
 * Opens the app manage screen and passes the current app list in a bundle under service_list,
 * which is itself stored in the intent extra list_service_bundle.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

import java.io.Serializable;

final class ManageClickListener extends ThrottledClickListener {
    final MyAppActivity activity;

    ManageClickListener(MyAppActivity activity) {
        super(500);
        this.activity = activity;
    }

    @Override
    public final void onThrottledClick(View v) {
        Intent intent = new Intent(this.activity, AppManageActivity.class);
        Bundle bundle = new Bundle();
        // The cast needs appList's runtime type to be Serializable, or it throws
        // ClassCastException.
        bundle.putSerializable("service_list", (Serializable) this.activity.appList);
        intent.putExtra("list_service_bundle", bundle);
        this.activity.startActivity(intent);
    }
}
