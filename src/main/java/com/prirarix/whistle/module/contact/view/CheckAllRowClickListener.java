/*
 * Makes a tap anywhere on the check-all header row act like a tap on its checkbox, so
 * CheckAllCheckedListener runs.
 */
package com.prirarix.whistle.module.contact.view;

import android.view.View;

/**
 * 全选列表项事件监听
 */
final class CheckAllRowClickListener implements View.OnClickListener {
	final ContactSelectFragment fragment;

	CheckAllRowClickListener(ContactSelectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.checkAllBox.performClick();
	}

}
