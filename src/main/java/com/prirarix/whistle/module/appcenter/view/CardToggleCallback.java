/*
 * Handles the reply to a delete-card request made from a search row. On success, the row with the
 * app's "app_id" takes the app's add state, which is now false. On a 60082 status a notice is
 * shown and that row is removed; both of these paths notify the adapter and broadcast a card
 * add-state change, and any other status shows the server message.
 */
package com.prirarix.whistle.module.appcenter.view;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.widget.CustomToast;

import java.util.Map;

final class CardToggleCallback extends LoadingResponseCallback {
    final CardToggleClickListener clickListener;

    CardToggleCallback(CardToggleClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void handleResponse(HttpRequestTask task) {
        super.handleResponse(task);
        DataObject result = (DataObject) task.data;
        if (result.isOk()) {
            Map<String, Object> resultData = null;
            // Scans the rows and stops at the first one whose "app_id" equals the app's id. The
            // app must still have a row, because put is called on the result below.
            for (Map<String, Object> tempData : clickListener.fragment.resultData) {
                if (((String) tempData.get("app_id")).
                        equals(clickListener.appBean.getApp_id())) {
                    resultData = tempData;
                    break;
                }
            }
            clickListener.appBean.setIsAddCard(false);
            resultData.put(clickListener.fragment.itemKeys[3], clickListener.appBean.isAddCard());
            clickListener.fragment.adapter.notifyDataSetChanged();
            // The broadcast lets listeners of this action reload, such as the manage screen's
            // receiver. Only the action string is passed here.
            BroadcastUtils.sendBroadcast2("com.prirarix.whistle.action_card_add_state_changed");
        } else if (result.getStatus() == 60082) {   //60082: 应用就数据还未同步到应用中心
            CustomToast.showResource(clickListener.fragment.activity, R.string.app_data_not_synchronous);
            Map<String, Object> resultData = null;
            for (Map<String, Object> tempData : clickListener.fragment.resultData) {
                if (((String) tempData.get("app_id")).
                        equals(clickListener.appBean.getApp_id())) {
                    resultData = tempData;
                    break;
                }
            }
            clickListener.fragment.resultData.remove(resultData);
            clickListener.fragment.adapter.notifyDataSetChanged();
            BroadcastUtils.sendBroadcast2("com.prirarix.whistle.action_card_add_state_changed");
        } else {
            CustomToast.showText(result.getMsg());
        }
        // The loading view is hidden after every reply, whatever its status.
        clickListener.fragment.loadingView.hideLoading();
    }
}
