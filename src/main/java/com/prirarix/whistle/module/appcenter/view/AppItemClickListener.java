/*
 * Opens AppDetailActivity for an app row, passing the row's id, name and new flag.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class AppItemClickListener extends ThrottledClickListener {
    final AppListAdapter adapter;
    final AppBean bean;

    AppItemClickListener(AppListAdapter appListAdapter, AppBean appBean) {
        // 500 is the throttle setting handed to ThrottledClickListener.
        super(500);
        this.adapter = appListAdapter;
        this.bean = appBean;
    }

    @Override
    public final void onThrottledClick(View view) {
        Intent intent = new Intent(adapter.fragment.context, AppDetailActivity.class);
        intent.putExtra("app_id", bean.getApp_id());
        intent.putExtra("app_name", bean.getApp_name());
        intent.putExtra("app_is_new", bean.isNewApp());
        // Request code 194 is the one AppListFragment.onActivityResult checks, reloading the list
        // when the detail screen reports a deletion.
        adapter.fragment.startActivityForResult(intent, 194);
    }
}
