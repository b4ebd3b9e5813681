/*
 * On each subscription, requests the user's authority through WhistleApi and routes the reply to
 * that subscriber.
 */
package com.prirarix.whistle.common.http;

import rx.Observable;
import rx.Subscriber;

public final class NoArgRequestOnSubscribe implements Observable.OnSubscribe {
    @Override
    public final void call(Object o) {
        Subscriber sub = (Subscriber) o;
        WhistleApi.getInstance().getUsrAuthority(new NoArgRequestCallback(this, sub));
    }
}
