/*
 * Handles the first local load of sent notices, falling back to the server when nothing is stored.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.manager.NoticeManager;

import java.util.List;

/**
 * 获取数据结果监听器
 */
final class MySentNoticeResultListener implements NoticeManager.OnNoticeListListener {
    final MySentNoticeFragment fragment;

    MySentNoticeResultListener(MySentNoticeFragment mySentNoticeFragment) {
        this.fragment = mySentNoticeFragment;
    }

    @Override
    public final void onListLoaded(int total, List<NoticeBean> list) {
        // If nothing is stored and the user may send notices, a server fetch runs instead of
        // showing an empty list. Users without that right get the empty result.
        if ((total == 0) && (fragment.app.canSendNotice)) {
            fragment.refreshFromServer();
            return;
        }
        fragment.loadedCount = total;
        fragment.onNoticesLoaded(total, list);
        // Set only on the local-result path; the server-fetch branch returns before reaching it.
        fragment.isFirstShow = true;
    }
}
