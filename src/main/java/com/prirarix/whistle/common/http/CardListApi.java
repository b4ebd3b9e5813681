/*
 * Exposes the card list request as a cold Observable; every subscription starts its own request
 * via CardListOnSubscribe.
 */
package com.prirarix.whistle.common.http;

import com.prirarix.whistle.common.entity.CardListResultBean;

import rx.Observable;

public final class CardListApi {
    /**
     * 获取我的卡片列表
     *
     * @return 卡片列表
     */
    public static Observable<DataObject<CardListResultBean>> getCardList() {
        return Observable.create(new CardListOnSubscribe());
    }
}
