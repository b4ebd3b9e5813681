/*
 * Handles the reply to saving the card order. On success it broadcasts the card sort edit action
 * and closes the sort screen; on failure it shows a fixed toast and leaves the screen open.
 */
package com.prirarix.whistle.module.appcenter.view;

import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.widget.CustomToast;

final class CardSortSaveCallback extends LoadingResponseCallback {
    final CardSortActivity activity;

    CardSortSaveCallback(CardSortActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleResponse(HttpRequestTask task) {
        super.handleResponse(task);
        DataObject res = (DataObject) task.data;
        if (res.isOk()) {
            BroadcastUtils.sendBroadcast2("com.prirarix.whistle.action_receive_card_sort_edit");
            this.activity.finish();
            // Returning here keeps the failure toast from showing after finish.
            return;
        }
        CustomToast.showText("排序失败！");
    }
}
