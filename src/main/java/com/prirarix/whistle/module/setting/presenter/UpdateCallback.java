/*
 * Turns the version-check response into presenter state and view updates. A missing or failed
 * response, or an up-to-date version, clears hasUpdate and calls setLoading(false). An update that
 * is needed stores its UpdateInfo, sets hasUpdate and calls setLoading(true).
 */
package com.prirarix.whistle.module.setting.presenter;

import com.prirarix.whistle.common.entity.UpdateInfo;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.module.setting.view.SettingView;

final class UpdateCallback extends LoadingResponseCallback {
    final AboutPresenter presenter;

    UpdateCallback(AboutPresenter p) {
        this.presenter = p;
    }

    @Override
    public final void handleResponse(HttpRequestTask request) {
        // The null test runs first, so the cast to DataObject is never applied to a missing body.
        if (request.data == null || !((DataObject) request.data).isOk()) {
            ((SettingView) this.presenter.view).setLoading(false);
            this.presenter.hasUpdate = false;
            return;
        }
        DataObject data = (DataObject) request.data;
        this.presenter.updateInfo = (UpdateInfo) data.getData();
        // updateInfo is stored before this test, so it holds the latest reply even when no update
        // is needed.
        if (this.presenter.updateInfo.needUpdate()) {
            ((SettingView) this.presenter.view).setLoading(true);
            this.presenter.hasUpdate = true;
            return;
        }
        ((SettingView) this.presenter.view).setLoading(false);
        this.presenter.hasUpdate = false;
    }
}
