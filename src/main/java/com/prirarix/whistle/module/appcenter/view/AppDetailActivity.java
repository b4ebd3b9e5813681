/*
 * Shows an app's detail screen: the title comes from the app_name extra, and a two-page ViewPager
 * holds an intro fragment and a comment fragment. The pager and a RadioGroup of tabs are kept in
 * step by helper listeners that receive this activity, and a loading-view listener handles retry.
 * The fields are package-visible so those helpers can reach the pager, the tabs, the subscribe
 * button and the fragments.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.RadioGroup;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;

/**
 * 应用详情：extras app_id、app_name、app_is_new；应用被删除时以 app_delete_flag 返回
 */
public class AppDetailActivity extends SwipeBackActivity {
	ViewPager pager;
	RadioGroup headViewGroup;
	TextView subscribeView;
	AppDetailFragment introFragment;
	AppCommentFragment commentFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setIphoneTitle(getIntent().getStringExtra("app_name"));
		setContentView(R.layout.activity_app_detail);
		subscribeView = (TextView) findViewById(R.id.btn_app_subscribe);
		headViewGroup = (RadioGroup) findViewById(R.id.app_detail_tabs);
		pager = (ViewPager) findViewById(R.id.app_detail_pager);
		// Both fragments are created once here and handed out by the adapter, so each page always
		// uses these same instances.
		introFragment = new AppDetailFragment();
		commentFragment = new AppCommentFragment();
		pager.setAdapter(new DetailPagerAdapter(getSupportFragmentManager()));
		pager.setOnPageChangeListener(new AppDetailPageListener(this));
		headViewGroup.setOnCheckedChangeListener(new AppDetailCheckedListener(this));
		setLoadingViewListener(new AppDetailLoadingListener(this));
	}

	@Override
	protected View createLeftView() {
		return generateDefaultLeftView();
	}

	/** 两个标签页：简介、评论 */
	final class DetailPagerAdapter extends FragmentPagerAdapter {
		DetailPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Any position other than 0 returns the comment fragment.
			return position == 0 ? introFragment : commentFragment;
		}

		@Override
		public int getCount() {
			// Fixed at two pages, which must match the two positions handled by getItem.
			return 2;
		}
	}
}
