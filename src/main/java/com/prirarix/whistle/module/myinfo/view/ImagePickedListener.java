/*
 * Receives the images picked for a new head. If there are any, it opens the crop screen with the
 * first image, its obtain type and a 1.0 ratio, and registers ActivityResultHandler for request
 * code 10000. A null or empty pick hides the mask layer instead. The selection state is cleared in
 * both cases.
 */
package com.prirarix.whistle.module.myinfo.view;

import android.content.Intent;

import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.base.IphoneTitleBarActivity;
import com.prirarix.whistle.common.entity.LocalImageInfo;
import com.prirarix.whistle.common.manager.ImageSelectManager;
import com.prirarix.whistle.module.preview.view.HeadPhotoActivity;

import java.util.ArrayList;

final class ImagePickedListener implements ImageSelectManager.ImagePathListener {
	final UserInfoEditActivity activity;
	ImagePickedListener(UserInfoEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onImagePath(String obtainType,
			ArrayList<LocalImageInfo> images) {
		if (images == null || images.isEmpty()) {
			// 图片操作取消, 修改头像失败
			UserInfoEditActivity.hideMaskLayer(activity);
		} else {
			Intent intent = new Intent(activity.context,
					HeadPhotoActivity.class);
			// 获取用户头像
			intent.putExtra("BITMATSRC", images.get(0).getImagePath());
			intent.putExtra("OBTAINTYPE",
					obtainType);
			// 设置裁减比例
			intent.putExtra("RATIO", 1.0);
			((IphoneTitleBarActivity) activity.context)
					.startActivityForResult(intent,
							10000, new ActivityResultHandler(this));
		}
		WhistleApplication.getInstance().activityListener.clearSelectionState();
	}
}
