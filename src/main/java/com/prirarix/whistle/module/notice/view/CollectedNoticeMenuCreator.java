package com.prirarix.whistle.module.notice.view;

import android.graphics.Color;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.widget.swipemenu.SwipeMenu;
import com.prirarix.whistle.common.widget.swipemenu.SwipeMenuCreator;
import com.prirarix.whistle.common.widget.swipemenu.SwipeMenuItem;

final class CollectedNoticeMenuCreator implements SwipeMenuCreator {
    final MyCollectedNoticeFragment fragment;

	CollectedNoticeMenuCreator(MyCollectedNoticeFragment fragment) {
	    this.fragment = fragment;
    }
	
	@Override
	public final void create(SwipeMenu menu) {
		if (fragment.canCollect) {
			SwipeMenuItem relayMeneItem = new SwipeMenuItem(fragment.context);
			// set item background resource
			relayMeneItem.setBackground(R.drawable.swipe_relay_notice_item_bg);
			// set item width
			relayMeneItem.width = DensityUtils.dip2px(fragment.context, 80.0F);
			// set item title font size
			relayMeneItem.titleSize = 14;
			// set item title font color
			relayMeneItem.titleColor = Color.WHITE;
			// set item title
			relayMeneItem.title = "转发";
			relayMeneItem.setIcon(R.drawable.icon_swipe_replay_notice);
			relayMeneItem.id = R.id.swipe_notice_relay;
			// add to menu
			menu.addMenuItem(relayMeneItem);
		}
		// create "cancel collect" item
		SwipeMenuItem cancelMeneItem = new SwipeMenuItem(fragment.context);
		// set item background resource
		cancelMeneItem.setBackground(R.drawable.swipe_cancel_collect_item_bg);
		// set item width
		cancelMeneItem.width = DensityUtils.dip2px(fragment.context, 80.0F);
		// set item title font size
		cancelMeneItem.titleSize = 14;
		// set item title font color
		cancelMeneItem.titleColor = Color.WHITE;
		// set item title
		cancelMeneItem.title = "取消收藏";
		cancelMeneItem.setIcon(R.drawable.icon_swipe_cancel_collect_notice);
		cancelMeneItem.id = R.id.swipe_cancel_collect;
		// add to menu
		menu.addMenuItem(cancelMeneItem);

	}
}
