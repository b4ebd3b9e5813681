/*
 * Handles the HTTP response for the sent-notice list. On a successful DataObject it passes the
 * msg_info list to the fragment; otherwise it reports a failure. In both cases it ends the
 * pull-to-refresh indicators.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.entity.MySendNoticeBean;
import com.prirarix.whistle.common.entity.MySendNoticeList;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;

import java.util.List;

final class MySentNoticeLoadCallback extends LoadingResponseCallback {
    final MySentNoticeFragment fragment;

    MySentNoticeLoadCallback(MySentNoticeFragment mySentNoticeFragment) {
        this.fragment = mySentNoticeFragment;
    }

    @Override
    public final void handleResponse(HttpRequestTask httprequesttask) {
        // A null task, null data or a result that is not OK all count as failure.
        if ((httprequesttask != null) && (httprequesttask.data != null) && ((DataObject) httprequesttask.data).isOk()) {
            MySendNoticeList mysendnoticelist = (MySendNoticeList)((DataObject)httprequesttask.data).getData();
            List<MySendNoticeBean> msgInfo = mysendnoticelist.getMsg_info();
            // postNoticeUpdate takes the raw list; this callback does no conversion itself.
            fragment.postNoticeUpdate(msgInfo);
        } else
        {
            fragment.onLoadFailed();
        }
        // Both refresh indicators are stopped on success and on failure alike, so neither spinner
        // is left running.
        fragment.refreshListView.stopRefresh();
        fragment.refreshLayout.setRefreshing(false);
    }
}
