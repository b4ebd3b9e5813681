/*
 * Each subscription calls WhistleApi.getGallery, passing a callback that emits the response to
 * that subscriber.
 */
package com.prirarix.whistle.common.http;

import rx.Observable;
import rx.Subscriber;

public final class SimpleRequestOnSubscribe implements Observable.OnSubscribe {
    @Override
    public final void call(Object o) {
        Subscriber sub = (Subscriber) o;
        WhistleApi.getInstance().getGallery(new SimpleRequestCallback(this, sub));
    }
}
