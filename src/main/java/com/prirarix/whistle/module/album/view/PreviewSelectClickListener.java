/*
 * Toggles the isSelected flag of the image on the current preview page, swaps the select icon to
 * match, and adds that image to or removes it from the shared selection held by the application's
 * activityListener.
 */
package com.prirarix.whistle.module.album.view;

import android.view.View;
import android.widget.ImageView;

import com.prirarix.whistle.R;

/**
 * 单个选择触发事件
 *
 */
final class PreviewSelectClickListener implements View.OnClickListener {
	final AlbumPreviewActivity activity;

	PreviewSelectClickListener(AlbumPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		int currentIndex = activity.viewPager.getCurrentItem();
		// The index comes from the pager, so it matches localImages as long as the adapter is
		// built over that same list, which local mode does.
		activity.localImages.get(currentIndex).isSelected = !activity.localImages
				.get(currentIndex).isSelected;
		((ImageView) v)
				.setImageResource(activity.localImages.get(currentIndex).isSelected ? R.drawable.icon_select_checked
						: R.drawable.icon_select_unchecked);
		if (activity.localImages.get(currentIndex).isSelected) {
			// Only the shared selection changes; localImages keeps the entry, so the user can
			// check it again while it is still shown.
			activity.application.activityListener.selectedImages
					.add(activity.localImages.get(currentIndex));

		} else {
			activity.application.activityListener.selectedImages
					.remove(activity.localImages.get(currentIndex));
		}
	}
}
