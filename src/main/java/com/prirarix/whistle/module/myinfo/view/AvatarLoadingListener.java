/*
 * Image-loader listener attached when the new head is displayed. Only a completed load does
 * anything: it clears the name text in the header view, while start, failure and cancel are
 * ignored.
 */
package com.prirarix.whistle.module.myinfo.view;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class AvatarLoadingListener implements ImageLoadingListener {
	private final AvatarUpdateCallback parent;
	AvatarLoadingListener(AvatarUpdateCallback parent) {
		this.parent = parent;
	}
	
	@Override
	public final void onLoadingStarted(String uri, View view) {
	}

	@Override
	public final void onLoadingFailed(String uri, View view, FailReason failReason) {
	}

	@Override
	public final void onLoadingComplete(String uri, View view, Bitmap loadedImage) {
		// Reaches the activity through the owning AvatarUpdateCallback.
		parent.activity.headView.nameText.setText("");
	}

	@Override
	public final void onLoadingCancelled(String uri, View view) {
	}
}
