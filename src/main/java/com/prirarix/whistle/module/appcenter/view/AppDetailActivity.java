package com.prirarix.whistle.module.appcenter.view;

import android.os.Bundle;
import android.view.View;

import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;

/**
 * 应用详情：extras app_id、app_name、app_is_new；应用被删除时以 app_delete_flag 返回
 */
public class AppDetailActivity extends SwipeBackActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setIphoneTitle(getIntent().getStringExtra("app_name"));
	}

	@Override
	protected View createLeftView() {
		return generateDefaultLeftView();
	}
}
