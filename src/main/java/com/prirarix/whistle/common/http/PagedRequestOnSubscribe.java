/*
 * Requests the collection list as a single page starting at offset 0 with a limit of 1000, once
 * per subscription.
 */
package com.prirarix.whistle.common.http;

import rx.Observable;
import rx.Subscriber;

public final class PagedRequestOnSubscribe implements Observable.OnSubscribe {
    final int offset;
    final int limit;

    /**
     * Offset and limit are fixed here; no other constructor sets them.
     */
    public PagedRequestOnSubscribe() {
        this.offset = 0;
        this.limit = 1000;
    }

    @Override
    public final void call(Object o) {
        Subscriber sub = (Subscriber) o;
        WhistleApi.getInstance().getCollectionList(this.offset, this.limit, new PagedRequestCallback(this, sub));
    }
}
