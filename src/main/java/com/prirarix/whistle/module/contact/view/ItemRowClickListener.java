/*
 * Makes a tap anywhere on a row click that row's cb_item, so the checkbox's own click handling
 * runs as if it had been tapped.
 */
package com.prirarix.whistle.module.contact.view;

import android.view.View;

import com.prirarix.whistle.R;

/**
 * 列表项的点击事件监听
 */
final class ItemRowClickListener implements View.OnClickListener {
	final ContactSelectFragment fragment;
	
	ItemRowClickListener(ContactSelectFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View view) {
		view.findViewById(R.id.cb_item).performClick();
	}
}
