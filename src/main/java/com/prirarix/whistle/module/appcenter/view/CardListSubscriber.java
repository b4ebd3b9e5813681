/*
 * On success, replaces the fragment's recommended apps with the list from the reply and refreshes
 * that list; on failure, shows the server message.
 */
package com.prirarix.whistle.module.appcenter.view;

import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.entity.CardListResultBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.widget.CustomToast;

import java.util.List;

import rx.functions.Action1;

final class CardListSubscriber implements Action1<DataObject<CardListResultBean>> {
    final CardManageFragment fragment;

    CardListSubscriber(CardManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(DataObject<CardListResultBean> result) {
        if (result.isOk()) {
            List<AppBean> appBeans = result.getData().getList_data();
            // The list is cleared before addAll, so a successful reply must carry a non-null list
            // or addAll throws a NullPointerException.
            fragment.recommendApps.clear();
            fragment.recommendApps.addAll(appBeans);
            fragment.refreshRecommendApps();
        } else {
            CustomToast.showText(result.getMsg());
        }
    }
}
