/*
 * Binds each AppBean in the app-management list to a row showing its name and icon, with a delete
 * button. The adapter keeps its activity so each row's delete listener can reach the activity's
 * apps list, wrapper adapter and removed-id set.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.content.Context;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.utils.recycler.ItemViewHolder;
import com.prirarix.whistle.common.utils.recycler.base.CommonAdapter;

import java.util.List;

final class AppManageAdapter extends CommonAdapter<AppBean> {

	final AppManageActivity activity;

	AppManageAdapter(AppManageActivity activity, Context context, int layoutId,
			List<AppBean> datas) {
		super(context, layoutId, datas);
		this.activity = activity;
	}

	@Override
	protected void convert(ItemViewHolder holder, AppBean item, int position) {
		holder.setText(R.id.service_name, item.getApp_name());
		holder.setImageUrl(R.id.service_head, item.getIcon());
		// A new listener is made on every bind and captures this row's item; the deletion itself
		// looks the app up again by id.
		holder.setOnClickListener(R.id.btn_service_delete, new AppManageDeleteClickListener(this, item));
	}

}
