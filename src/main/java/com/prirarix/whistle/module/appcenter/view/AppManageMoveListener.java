/*
 * Moves an app within the management list when a row is dragged to a new position.
 */
package com.prirarix.whistle.module.appcenter.view;

import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.utils.recycler.ItemDragCallback;

final class AppManageMoveListener implements ItemDragCallback.OnItemMoveListener {

	private final AppManageActivity activity;

	AppManageMoveListener(AppManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemMove(int source, int target) {
		// Adapter positions are one ahead of indices in apps, so position 0 holds no app; a drop
		// there reports success without changing the list.
		if(target == 0){
			return true;
		}
		
		boolean flag = false;
		if (activity.apps != null) {
			// Example: source 3 and target 1 take apps[2] out and reinsert it at index 0. False is
			// returned only when apps is null.
			AppBean item = activity.apps.get(source - 1);
			activity.apps.remove(item);
			activity.apps.add(target - 1, item);
			activity.wrapperAdapter.notifyDataSetChanged();
			flag = true;
		}
		return flag;
	}

}
