/*
 * Forwards the user info response for a keyed request to the subscriber that started it.
 */
package com.prirarix.whistle.common.http;

import rx.Subscriber;

final class KeyedRequestCallback extends LoadingResponseCallback {
    final KeyedRequestOnSubscribe owner;
    final Subscriber sub;

    KeyedRequestCallback(KeyedRequestOnSubscribe owner, Subscriber subscriber) {
        super();
        this.owner = owner;
        this.sub = subscriber;
    }

    /**
     * Skips the base isOk, loading view and toast handling; the raw DataObject goes to onNext.
     */
    @Override
    public final void handleResponse(HttpRequestTask requestTask) {
        DataObject dataObject = (DataObject) requestTask.data;
        this.sub.onNext(dataObject);
    }
}
