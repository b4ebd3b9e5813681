/*
 * Makes a getUserInfo call for the stored key on every subscription, delivering the result through
 * KeyedRequestCallback.
 */
package com.prirarix.whistle.common.http;

import rx.Observable;
import rx.Subscriber;

public final class KeyedRequestOnSubscribe implements Observable.OnSubscribe {
    final String key;

    public KeyedRequestOnSubscribe(String key) {
        this.key = key;
    }

    @Override
    public final void call(Object o) {
        Subscriber sub = (Subscriber) o;
        WhistleApi.getInstance().getUserInfo(this.key, new KeyedRequestCallback(this, sub));
    }
}
