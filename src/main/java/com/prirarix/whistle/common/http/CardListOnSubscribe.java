/*
 * Runs on each subscription, calling WhistleApi.collectCard with a callback that forwards the
 * result to that subscriber.
 */
package com.prirarix.whistle.common.http;

import com.prirarix.whistle.common.entity.CardListResultBean;

import rx.Observable;
import rx.Subscriber;

final class CardListOnSubscribe implements Observable.OnSubscribe<DataObject<CardListResultBean>> {
    CardListOnSubscribe() {
    }

    @Override
    public final void call(Subscriber<? super DataObject<CardListResultBean>> sub) {
        WhistleApi.getInstance().collectCard(new CardListCallback(this, sub));
    }
}
