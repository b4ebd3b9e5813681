/*
 * Receives the card list response and hands it straight to the subscriber whose subscription
 * triggered the request.
 */
package com.prirarix.whistle.common.http;

import rx.Subscriber;

final class CardListCallback extends LoadingResponseCallback {
    final CardListOnSubscribe owner;
    final Subscriber sub;

    CardListCallback(CardListOnSubscribe owner, Subscriber subscriber) {
        super();
        this.owner = owner;
        this.sub = subscriber;
    }

    /**
     * Replaces the base handling, so there is no isOk check, loading view or toast; only onNext is
     * sent, and non-DataObject data fails the cast.
     */
    @Override
    public final void handleResponse(HttpRequestTask requestTask) {
        DataObject dataObject = (DataObject) requestTask.data;
        this.sub.onNext(dataObject);
    }
}
