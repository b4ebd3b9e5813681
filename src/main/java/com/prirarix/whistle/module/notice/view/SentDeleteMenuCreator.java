/*
 * Builds the swipe menu for each sent-notice row. It has a single delete item 90 dp wide, with the
 * delete background, a size-16 white title "删除" and the id swipe_delete.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.widget.swipemenu.SwipeMenu;
import com.prirarix.whistle.common.widget.swipemenu.SwipeMenuCreator;
import com.prirarix.whistle.common.widget.swipemenu.SwipeMenuItem;

final class SentDeleteMenuCreator implements SwipeMenuCreator {
	final MySentNoticeFragment fragment;

	SentDeleteMenuCreator(MySentNoticeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void create(SwipeMenu menu) {
		SwipeMenuItem item = new SwipeMenuItem(fragment.context);
		item.setBackground(R.drawable.delete_item_bg);
		item.width = DensityUtils.dip2px(fragment.context, 90.0F);
		item.titleSize = 16;
		// -1 is 0xFFFFFFFF as an Android ARGB colour int, which is opaque white.
		item.titleColor = -1;
		item.title = "删除";
		item.id = R.id.swipe_delete;
		menu.addMenuItem(item);
	}
}
