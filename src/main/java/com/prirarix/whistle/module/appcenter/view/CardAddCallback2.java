/*
 * Handles the server reply to adding an app as a card from the card search results. Success marks
 * the bean and its result row as added, status 60082 shows a toast and drops the row, and any
 * other failure shows the server message. Both handled statuses broadcast the card add state
 * change, and every outcome hides the fragment's loading view.
 */
package com.prirarix.whistle.module.appcenter.view;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.widget.CustomToast;

import java.util.Map;

final class CardAddCallback2 extends LoadingResponseCallback {
    final CardToggleClickListener owner;

    CardAddCallback2(CardToggleClickListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void handleResponse(HttpRequestTask task) {
        super.handleResponse(task);

        DataObject res = (DataObject) task.data;

        if (res.isOk()) {
            Map<String, Object> map = CardSearchFragment.findResultData(this.owner.fragment, this.owner.appBean.getApp_id());
            this.owner.appBean.setIsAddCard(true);
            // The row map stores the added flag under itemKeys[3], read back from the bean just
            // set, so the adapter redraws that row as added.
            map.put(this.owner.fragment.itemKeys[3], this.owner.appBean.isAddCard());
            this.owner.fragment.adapter.notifyDataSetChanged();
            BroadcastUtils.sendBroadcast2("com.prirarix.whistle.action_card_add_state_changed");
        } else if (res.getStatus() == 60082) {
            CustomToast.showResource(this.owner.fragment.activity, R.string.app_data_not_synchronous);
            Map<String, Object> map1 = CardSearchFragment.findResultData(this.owner.fragment, this.owner.appBean.getApp_id());
            this.owner.fragment.resultData.remove(map1);
            this.owner.fragment.adapter.notifyDataSetChanged();
            BroadcastUtils.sendBroadcast2("com.prirarix.whistle.action_card_add_state_changed");
        } else {
            CustomToast.showText(res.getMsg());
        }
        this.owner.fragment.loadingView.hideLoading();
    }
}
