package com.prirarix.whistle.module.setting.view;

import com.prirarix.whistle.common.base.swipeback.SwipeBackView;
import com.prirarix.whistle.common.entity.UpdateInfo;

/**
 * Description : 设置的View层接口
 */
public interface SettingView extends SwipeBackView {

    /**
     * show message to the user
     */
    void showMessage(int resId);

    /**
     * show update info
     */
    void showUpdate(UpdateInfo updateInfo);

    /**
     * is loading
     */
    void setLoading(boolean isLoading);

    /**
     * show loading
     */
    void showLoading();

    /**
     * stop loading
     */
    void hideLoading();

}
