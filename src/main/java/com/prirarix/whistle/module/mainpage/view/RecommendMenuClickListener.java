/*
 * One object both opens the menu and handles the menu choice.
 */
package com.prirarix.whistle.module.mainpage.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.prirarix.whistle.common.utils.BroadcastUtils;

/**
 * 推荐应用栏的菜单：隐藏推荐（由 MainActionReceiver 收到广播后移除该栏）
 */
final class RecommendMenuClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    final MainPageFragment host;

    RecommendMenuClickListener(MainPageFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        // The dialog has a single item and uses this object as its listener.
        new AlertDialog.Builder(host.activity).setItems(new String[] {"隐藏推荐应用"}, this).show();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // With only one item, any choice sends the hide broadcast; which is not checked.
        BroadcastUtils.sendBroadcast2("com.prirarix.whistle.action_receive_hide_recommend_app");
    }
}
