/*
 * Handles the add icon on an app row. The AppCollectionListener superclass is given the row's
 * bean, a context and the NativeAppManager, and performs the collection change; this subclass adds
 * the surrounding UI. showLoading puts the hosting activity into its loading state.
 * updateCollectionState redraws the icon's selected state and shows a toast. onError shows a toast
 * and, for one status, drops the app from the list. Both of those end by dismissing the loading
 * view.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.content.Context;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.listener.AppCollectionListener;
import com.prirarix.whistle.common.manager.NativeAppManager;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.CustomToast;

final class AddIconClickListener extends AppCollectionListener {
    final AppListAdapter adapter;
    final AppBean bean;

    /**
     * AppListAdapter passes the same bean as appBean and as appBean2, so the superclass and
     * this.bean refer to one row.
     */
    AddIconClickListener(AppListAdapter appListAdapter, AppBean appBean, Context context, NativeAppManager nativeAppManager, AppBean appBean2) {
        super(appBean, context, nativeAppManager);
        this.adapter = appListAdapter;
        this.bean = appBean2;
    }

    @Override
    public final void showLoading() {
        // The loading state is entered only when the network check returns true.
        if (WhistleUtils.checkNetworkAndToast(adapter.fragment.context)) {
            adapter.fragment.appCenterActivity.setLoadingViewState(1);
        }
    }

    @Override
    public final void updateCollectionState() {
        super.updateCollectionState();
        // This is the same rule AppListAdapter uses to draw the icon: a recommended app counts as
        // added unless its recommendation was cancelled, and any other app follows its collection
        // flag.
        boolean isSelected = false;
        if (bean.isRecommend()) {
            if (!bean.getIsCanelRecomend()) {
                isSelected = true;
            }
        } else {
            isSelected = bean.isCollection();
        }
        clickedView.setSelected(isSelected);
        CustomToast.createWithResource(adapter.fragment.context, isSelected ? R.string.add_succeed : R.string.cancel_succeed, 0).show();
        adapter.fragment.appCenterActivity.dismissLoadingView();
    }

    @Override
    public final void onError(DataObject<Object> dataObject) {
        super.onError(dataObject);
        // For status 60082 the row is removed from the fragment's list and the wrapper adapter is
        // redrawn; any other status shows the server message.
        if (dataObject.getStatus() == 60082) {
            CustomToast.createWithResource(adapter.fragment.context, R.string.app_data_not_synchronous, 0).show();
            adapter.fragment.appList.remove(app);
            adapter.fragment.adapter.notifyDataSetChanged();
        } else {
            CustomToast.createWithText(dataObject.getMsg(), 0).show();
        }
        adapter.fragment.appCenterActivity.dismissLoadingView();
    }
}
