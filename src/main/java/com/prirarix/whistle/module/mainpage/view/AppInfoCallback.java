/*
 * Handles the app info response: it opens the app detail page on success, or shows an error
 * message otherwise.
 */
package com.prirarix.whistle.module.mainpage.view;

import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.CustomToast;

/**
 * 推荐应用的最新信息：取到后打开应用详情
 */
final class AppInfoCallback extends LoadingResponseCallback {
    final MainPageFragment host;
    final String appId;

    AppInfoCallback(MainPageFragment host, String appId) {
        this.host = host;
        this.appId = appId;
    }

    @Override
    public final void handleResponse(HttpRequestTask task) {
        DataObject result = (DataObject) task.data;
        // Needs an ok status and non-null data; the data is then cast to AppBean.
        if (result != null && result.isOk() && result.getData() != null) {
            WhistleUtils.openAppDetail(host.activity, (AppBean) result.getData());
        } else {
            // A null response shows a fixed message; any other failure shows the server's message.
            CustomToast.showText(result == null ? "获取应用信息失败" : result.getMsg());
        }
    }
}
