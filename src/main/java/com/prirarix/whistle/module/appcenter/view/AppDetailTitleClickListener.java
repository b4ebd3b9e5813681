/*
 * Handles a click on the detail page's title by running the inherited app-item click behaviour
 * first and then counting statistics event "005". The event parameters come from fragment.appBean
 * at click time, which can differ from the app given to the constructor once a popularity
 * broadcast has replaced it.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;

import com.prirarix.whistle.common.base.BaseActivity;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.listener.AppItemClickListener;
import com.prirarix.whistle.common.utils.StatisticsUtils;

final class AppDetailTitleClickListener extends AppItemClickListener {

	private final AppDetailFragment fragment;

	AppDetailTitleClickListener(AppDetailFragment fragment, BaseActivity activity,
			AppBean app) {
		super(activity, app);
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		StatisticsUtils.onCountEventWithMap(fragment.activity,
				"005", StatisticsUtils.buildAppParamsFromBean(fragment.appBean));
	}

}
