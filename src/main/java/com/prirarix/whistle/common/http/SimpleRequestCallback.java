/*
 * Carries the gallery response back to the subscriber whose subscription started the request.
 */
package com.prirarix.whistle.common.http;

import rx.Subscriber;

final class SimpleRequestCallback extends LoadingResponseCallback {
    final SimpleRequestOnSubscribe owner;
    final Subscriber sub;

    SimpleRequestCallback(SimpleRequestOnSubscribe owner, Subscriber subscriber) {
        super();
        this.owner = owner;
        this.sub = subscriber;
    }

    /**
     * Overrides the base flow, so status checks, loading view updates and toasts do not run; the
     * cast fails for data that is not a DataObject.
     */
    @Override
    public final void handleResponse(HttpRequestTask requestTask) {
        DataObject dataObject = (DataObject) requestTask.data;
        this.sub.onNext(dataObject);
    }
}
