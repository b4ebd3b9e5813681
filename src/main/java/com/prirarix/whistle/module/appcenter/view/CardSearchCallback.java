/*
 * Turns a search reply into rows for the search list. A successful non-empty reply hides the
 * loading view, rebuilds resultData with one map per app, replaces appBeans with the same apps and
 * notifies the adapter. A successful reply with an empty or null list shows the empty-results
 * state, and a failed reply shows the server message and sets the loading view to state 2.
 */
package com.prirarix.whistle.module.appcenter.view;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.entity.GetAllSchoolAppResultBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.utils.UiUtils;
import com.prirarix.whistle.common.widget.CustomToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class CardSearchCallback extends LoadingResponseCallback {
    final CardSearchFragment fragment;

    CardSearchCallback(CardSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleResponse(HttpRequestTask task) {
        super.handleResponse(task);
        DataObject result = (DataObject) task.data;
        if (result.isOk()) {
            GetAllSchoolAppResultBean appListResultBean = (GetAllSchoolAppResultBean) result.getData();
            if (appListResultBean != null && appListResultBean.getList_data() != null
                    && appListResultBean.getList_data().size() != 0) {
                fragment.loadingView.hideLoading();
                fragment.resultData.clear();
                // resultData and appBeans are filled from the same list in the same order, so row
                // i and appBeans entry i describe one app.
                List<AppBean> apps = appListResultBean.getList_data();
                for (AppBean data : apps) {
                    Map<String, Object> m = new HashMap<>();
                    // The app id is stored under both "APP_ID" and "app_id". CardSearchReceiver
                    // looks rows up by the first key, while findResultData and CardToggleCallback
                    // use the second.
                    m.put("APP_ID", data.getApp_id());
                    m.put(fragment.itemKeys[0], data.getIcon());
                    // The name is highlighted against fragment.query, which has any test or dev
                    // prefix stripped, not against the raw key.
                    m.put(fragment.itemKeys[1], UiUtils.highlightText
                            (fragment.activity, data.getApp_name(), fragment.query));
                    m.put(fragment.itemKeys[2], new CardToggleClickListener(fragment,
                            data));
                    m.put(fragment.itemKeys[3], data.isAddCard());
                    m.put(fragment.itemKeys[4], new CardSearchDetailClickListener(fragment,
                            data));
                    m.put("app_id", data.getApp_id());
                    fragment.resultData.add(m);
                }
                fragment.appBeans.clear();
                fragment.appBeans.addAll(apps);
                fragment.adapter.notifyDataSetChanged();
            } else {
                fragment.loadingView.setStateWithEmptyRes(0, R.string.search_results_empty,
                        R.drawable.icon_app_or_file_empty);
            }
        } else {
            CustomToast.showText(result.getMsg());
            fragment.loadingView.setState(2);
        }
    }
}
