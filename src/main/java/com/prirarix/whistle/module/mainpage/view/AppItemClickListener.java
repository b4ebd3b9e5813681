/*
 * Opens the detail screen for one recommended app when its row is clicked. The app's id, name and
 * new flag are passed as extras, and the screen is started for a result through the host fragment,
 * which is reached via the binder.
 */
package com.prirarix.whistle.module.mainpage.view;

import android.view.View;

import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.module.appcenter.view.AppDetailActivity;

final class AppItemClickListener extends ThrottledClickListener {
    AppItemClickListener(RecommendAppBinder binder, AppBean appBean) {
        super(1000);
        this.binder = binder;
        this.bean = appBean;
    }

    final RecommendAppBinder binder;
    final AppBean bean;

    @Override
    public final void onThrottledClick(View v) {
        android.content.Intent intent = new android.content.Intent(this.binder.host.activity, AppDetailActivity.class);
        intent.putExtra("app_id", this.bean.getApp_id());
        intent.putExtra("app_name", this.bean.getApp_name());
        intent.putExtra("app_is_new", this.bean.isNewApp());
        // The fragment's startActivityForResult is used rather than its activity's, so the result
        // for request code 194 is delivered to the fragment's onActivityResult.
        this.binder.host.startActivityForResult(intent, 194);
    }
}
