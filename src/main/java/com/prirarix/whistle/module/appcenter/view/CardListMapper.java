/*
 * Maps the added-cards reply into the fragment's state, then hands off to a new observable built
 * from UncollectCardOnSubscribe. That observable is returned whether or not the reply succeeded.
 */
package com.prirarix.whistle.module.appcenter.view;

import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.entity.CardListResultBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.UncollectCardOnSubscribe;
import com.prirarix.whistle.common.utils.CollectionUtils;
import com.prirarix.whistle.common.widget.CustomToast;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class CardListMapper implements Func1<DataObject<CardListResultBean>, Observable<DataObject<CardListResultBean>>> {
    final CardManageFragment fragment;

    CardListMapper(CardManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Observable<DataObject<CardListResultBean>> call(DataObject<CardListResultBean> result) {
        if (result.isOk()) {
            List<AppBean> appBeans1 = result.getData().getList_data();
            if (!CollectionUtils.isEmpty(appBeans1)) {
                // On a non-empty list the added list is rebuilt from the reply and each app is
                // marked as added. currentState is set one below the last app's sort, so a last
                // sort of 5 gives 4.
                fragment.addedApps.clear();
                for (AppBean appBean : appBeans1) {
                    appBean.setIsAddCard(true);
                    fragment.addedApps.add(appBean);
                }
                fragment.currentState = fragment.addedApps.get(fragment.addedApps.size() - 1).getSort() - 1;
            } else {
                // An empty or null list just empties the added list, and currentState keeps its
                // old value.
                fragment.addedApps.clear();
            }
            if (fragment.contentView != null) {
                fragment.updateCardViews();
            }
        } else {
            CustomToast.showText(result.getMsg());
        }
        return Observable.create(new UncollectCardOnSubscribe());
    }
}
