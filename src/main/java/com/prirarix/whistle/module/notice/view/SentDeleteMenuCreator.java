package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.widget.swipemenu.SwipeMenu;
import com.prirarix.whistle.common.widget.swipemenu.b;
import com.prirarix.whistle.common.widget.swipemenu.c;

final class SentDeleteMenuCreator implements b {
	final MySentNoticeFragment fragment;

	SentDeleteMenuCreator(MySentNoticeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void a(SwipeMenu menu) {
		c item = new c(fragment.context);
		item.b(R.drawable.delete_item_bg);
		item.g = DensityUtils.dp2px(fragment.context, 90.0F);
		item.f = 16;
		item.e = -1;
		item.b = "删除";
		item.a = R.id.swipe_delete;
		menu.a(item);
	}
}
