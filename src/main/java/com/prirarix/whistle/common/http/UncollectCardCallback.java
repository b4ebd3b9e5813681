/*
 * Sends the uncollect card response to the subscriber that triggered it.
 */
package com.prirarix.whistle.common.http;

import rx.Subscriber;

final class UncollectCardCallback extends LoadingResponseCallback {
    final UncollectCardOnSubscribe owner;
    final Subscriber sub;

    UncollectCardCallback(UncollectCardOnSubscribe owner, Subscriber subscriber) {
        super();
        this.owner = owner;
        this.sub = subscriber;
    }

    /**
     * Replaces the base handling: the DataObject is emitted with onNext even when not ok, and no
     * toast or view update occurs.
     */
    @Override
    public final void handleResponse(HttpRequestTask requestTask) {
        DataObject dataObject = (DataObject) requestTask.data;
        this.sub.onNext(dataObject);
    }
}
