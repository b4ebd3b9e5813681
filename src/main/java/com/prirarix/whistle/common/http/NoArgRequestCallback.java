/*
 * Delivers the authority response to the subscriber whose subscription triggered getUsrAuthority.
 */
package com.prirarix.whistle.common.http;

import rx.Subscriber;

final class NoArgRequestCallback extends LoadingResponseCallback {
    final NoArgRequestOnSubscribe owner;
    final Subscriber sub;

    NoArgRequestCallback(NoArgRequestOnSubscribe owner, Subscriber subscriber) {
        super();
        this.owner = owner;
        this.sub = subscriber;
    }

    /**
     * Replaces the base handling; the DataObject goes to onNext whether or not isOk holds, and no
     * completion signal follows.
     */
    @Override
    public final void handleResponse(HttpRequestTask requestTask) {
        DataObject dataObject = (DataObject) requestTask.data;
        this.sub.onNext(dataObject);
    }
}
