/*
 * Reacts to the retry and empty-button actions of the contact list's loading view, reloading the
 * ContactListFragment's data only after a network check passes.
 */
package com.prirarix.whistle.module.contact.view;

import android.view.View;

import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.AnanLoadingView;
import com.prirarix.whistle.common.widget.CustomToast;

final class ContactLoadingListener implements AnanLoadingView.LoadingListener {

    ContactLoadingListener(ContactListFragment c) {
        host = c;
    }

    @Override
    public final void onFailedRetry() {
    }

    @Override
    public final void onRetry() {
        UserBean userBean = host.app.getCurrentUser();
        // This is an identity comparison, so a retry proceeds only when the current user is not
        // the shared default instance.
        if (userBean == UserBean.getDefaultUser()) {
            //无法取得当前用户
            CustomToast.showText("获取数据失败！");
        } else {
            // The teacher flag is stored before initViews runs, so the view setup sees the current
            // user's role.
            host.teacher = userBean.isTeacher();
            host.initViews();
            //成功取到当前用户
            boolean status = WhistleUtils.checkNetworkWithLoading(host.activity, host.loadingView);
            if(status) {
                host.loadData();
            }
        }

    }

    @Override
    public final void onEmptyButtonClick(View view) {
        // Unlike a retry, this path neither re-reads the current user nor rebuilds the views, and
        // it uses the quiet network check.
        boolean status = WhistleUtils.checkNetworkQuietly(host.activity, host.loadingView);
        if(status) {
            host.loadData();
        }
    }

    final ContactListFragment host;
}
