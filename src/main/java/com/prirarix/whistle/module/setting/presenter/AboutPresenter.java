/*
 * Holds the About screen's state. AboutActivity reads and writes the tap-counter fields, and
 * UpdateCallback fills in the update result after onViewCreated starts the version check.
 */
package com.prirarix.whistle.module.setting.presenter;

import com.prirarix.whistle.common.base.swipeback.SwipeBackFragment;
import com.prirarix.whistle.common.entity.UpdateInfo;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.module.setting.view.SettingView;

public final class AboutPresenter<T extends SettingView> extends SwipeBackFragment<T> {
    public boolean hasUpdate = false;
    public long lastClickTime = 0;
    public long clickTime = 0;
    public int clickCount = 0;
    public UpdateInfo updateInfo;

    @Override
    public final void onViewCreated() {
        super.onViewCreated();
        WhistleApi.getInstance().checkVersion(new UpdateCallback(this));
    }
}
