/*
 * Refreshes the fragment's list when a message with code 1388 arrives, taking the message's obj as
 * the new Set of paths and passing flag true; other codes are ignored.
 */
package com.prirarix.fileselector.ui;

import android.os.Handler;
import android.os.Message;

import java.util.Set;

final class UpdateHandler extends Handler {
	final CustomSelectorFragment fragment;

	UpdateHandler(CustomSelectorFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 1388:
				Set<String> list = (Set<String>) msg.obj;
				this.fragment.refreshList(list, true);
				System.out.println("---------------收到更新通知了---fileList.size()--"
						+ fragment.fileList.size());
				break;
			default:
				break;
		}
	}
}
