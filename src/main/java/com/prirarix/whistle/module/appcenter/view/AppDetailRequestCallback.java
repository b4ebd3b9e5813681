/*
 * Handles the reply to AppDetailFragment.loadDetail. On success it stores the AppBean on the
 * fragment and fills the header and body views. It also sets up the subscribe, favorite, open and
 * recent-message buttons, starts an async load of up to ten notices, and saves the app info. On
 * failure it checks the network quietly and, when that check returns true, puts the loading view
 * into its error state. It writes the fragment's fields directly, so it must only run after
 * createContentView has bound them.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.IphoneTitleBarActivity;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.listener.SubscriptionClickListener;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.CategoryNames;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;
import com.prirarix.whistle.common.widget.CustomToast;

final class AppDetailRequestCallback extends LoadingResponseCallback {

	private final AppDetailFragment fragment;

	AppDetailRequestCallback(AppDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleResponse(HttpRequestTask task) {
		// Unchecked cast; it relies on the Type that loadDetail passed to the task.
		DataObject<AppBean> result = (DataObject<AppBean>) task.data;
		if (result.isOk()) {
			fragment.showContent();
			fragment.detailActivity.dismissLoadingView();
			fragment.appBean = result.getData();
			// 标题

			fragment.nameView.setText(fragment.appBean.getApp_name());
			// Rounds up to the nearest half star: an average of 3.2 doubles to 6.4, ceil gives
			// 7.0, and halving gives 3.5.
			fragment.ratingBar.setRating((float) (Math.ceil(fragment.appBean
					.getScore().getAverage() * 2f) / 2f));
			fragment.introView.setText(fragment.appBean.getDescribe().trim());
			// 标题end
			
			ImageLoaderUtils.displayTalkPicImage(fragment.iconView,
					fragment.appBean.getIcon());

			//订阅
			TextView subscribeView = fragment.detailActivity.subscribeView;
			// With subscriptions enabled, 0 shows an unselected button, 1 a selected one, and 2
			// hides it; any other value leaves visibility unchanged. With subscriptions disabled
			// the button is always hidden.
			if (fragment.app.serviceFactory.isSubscriptionEnabled()) {
			    int subscription = fragment.appBean.getIssubscription();
			    switch(subscription){
			    case 0:
			        subscribeView.setVisibility(View.VISIBLE);
			        subscribeView.setSelected(false);
                    break;
                case 1:
                    subscribeView.setVisibility(View.VISIBLE);
                    subscribeView.setSelected(true);
                    break;
                case 2:
                    subscribeView.setVisibility(View.GONE);
                    break;
                }
			    
			    // 不可订阅时不设置点击事件
			    if (subscription != 2) {
				    // Attached for every value except 2, including values the switch does not
				    // handle.
				    subscribeView.setOnClickListener(new SubscriptionClickListener(fragment.activity,
						    fragment.appBean, fragment.nativeAppManager,subscribeView));
			    }
			} else {
			    subscribeView.setVisibility(View.GONE);
			}
			 //订阅end
			// 收藏
			fragment.addCancelView.setVisibility(View.VISIBLE);
			// Same selection rule as AppDetailFavoriteListener.updateCollectionState; keep the two
			// in step.
			boolean selected = false;
			if (fragment.appBean.isRecommend()) {
				selected = fragment.appBean.getIsCanelRecomend() ? false : true;
			} else {
				selected = fragment.appBean.isCollection();
			}
			fragment.addCancelView.setSelected(selected);
			// A new listener is made on each successful load, so it holds the AppBean from the
			// latest response.
			fragment.addCancelView.setOnClickListener(fragment.new AppDetailFavoriteListener(fragment.appBean,
					fragment.activity, fragment.nativeAppManager));
			// 收藏end

			// 打开
			if (fragment.openClickListener == null) {
				// Made only once, so reloads keep the listener built for the first AppBean.
				fragment.openClickListener = new AppDetailTitleClickListener(fragment,
						(IphoneTitleBarActivity) fragment.activity, fragment.appBean);
			}
			fragment.openButton.setOnClickListener(fragment.openClickListener);
			// 打开end

			// 热度
			fragment.hotView.setText(fragment.appBean.getAppPopularity());
			// 热度end

			// 作者
			fragment.authorView.setText(fragment.appBean.getDeveloper());
			// 作者end

			// 类型
			fragment.styleView
					.setText(CategoryNames.nameMap.get(fragment.appBean
							.getCategory()));
			// 类型end

			//消息
			fragment.app.noticeManager.loadAppNoticesAsync(fragment.appId, 0, 10, new AppDetailMsgCountListener(fragment));
			// The notice load above is asynchronous and reports through AppDetailMsgCountListener;
			// this listener is bound to the current AppBean.
			fragment.recentMsgButton.setOnClickListener(new AppDetailMsgClickListener(fragment, fragment.appBean));
			//消息 end
			
			//保存应用
			fragment.app.noticeManager.saveAppInfo(fragment.appId, fragment.appBean);
			
			// The update broadcast is sent only when the activity was launched with app_is_new set
			// to true.
			if (fragment.detailActivity.getIntent().getBooleanExtra("app_is_new", false)) {
				BroadcastUtils.sendBroadcastWithData(
						"com.prirarix.whistle.app_is_new_info_changed",
						fragment.appBean);
			}
		} else {
			// When the quiet network check returns true, the loading view is set to state 2 and a
			// failure toast is shown; otherwise nothing more is done here. Both casts assume the
			// host is an IphoneTitleBarActivity.
			if (WhistleUtils.checkNetworkQuietly(fragment.activity,
					((IphoneTitleBarActivity) fragment.activity).getAnanLoadingView())) {
				fragment.detailActivity.setLoadingViewState(2);
				CustomToast.createWithText(fragment.activity.getString(R.string.network_data_get_failed), Toast.LENGTH_SHORT).show();
			}

		}
	}
}
