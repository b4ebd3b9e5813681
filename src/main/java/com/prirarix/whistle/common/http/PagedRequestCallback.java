/*
 * Passes the collection list response from a paged request to the subscriber that started it.
 */
package com.prirarix.whistle.common.http;

import rx.Subscriber;

final class PagedRequestCallback extends LoadingResponseCallback {
    final PagedRequestOnSubscribe owner;
    final Subscriber sub;

    PagedRequestCallback(PagedRequestOnSubscribe owner, Subscriber subscriber) {
        super();
        this.owner = owner;
        this.sub = subscriber;
    }

    /**
     * Bypasses the base class checks: even a DataObject that is not ok is emitted with onNext.
     */
    @Override
    public final void handleResponse(HttpRequestTask requestTask) {
        DataObject dataObject = (DataObject) requestTask.data;
        this.sub.onNext(dataObject);
    }
}
