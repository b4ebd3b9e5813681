/*
 * Keeps search rows in step with card add-state broadcasts. When the intent carries an AppBean
 * under "data", the matching row's add state is updated from it and the adapter is refreshed, and
 * an intent without that extra is ignored.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prirarix.whistle.common.entity.AppBean;

import java.util.Map;

final class CardSearchReceiver extends BroadcastReceiver {
    final CardSearchFragment fragment;

    CardSearchReceiver(CardSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.prirarix.whistle.action_card_add_state_changed")) {
            AppBean apps = (AppBean) intent.getSerializableExtra("data");
            if (apps == null) {
                return;
            }
            // the last matching item wins
            Map<String, Object> tempData = null;
            for (Map<String, Object> data : fragment.resultData) {
                // Rows are matched on "APP_ID", so each row must hold a non-null value there, as
                // CardSearchCallback stores it.
                if (data.get("APP_ID").equals(apps.getApp_id())) {
                    tempData = data;
                }
            }
            if (tempData != null) {
                tempData.put(fragment.itemKeys[3], apps.isAddCard());
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }
}
