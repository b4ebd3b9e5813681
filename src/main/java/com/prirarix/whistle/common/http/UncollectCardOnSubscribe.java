/*
 * Builds and submits the uncollect card request directly on each subscription, instead of calling
 * a WhistleApi method.
 */
package com.prirarix.whistle.common.http;

import java.lang.reflect.Type;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

public final class UncollectCardOnSubscribe implements Observable.OnSubscribe {
    @Override
    public final void call(Object o) {
        Subscriber sub = (Subscriber) o;
        WhistleApi api = WhistleApi.getInstance();
        UncollectCardCallback uncollectCardCallback = new UncollectCardCallback(this, sub);
        // Headers start empty, and the six-argument constructor leaves body null and turns
        // progress on.
        HashMap<String, String> headers = new HashMap<>();
        Type responseType = new CardListRefreshType(api).getType();
        // Code 400043 identifies this request and also sets its place in priority ordering.
        HttpExecutor.execute(new HttpRequestTask(400043, "m=app&a=uncollectCard", headers, uncollectCardCallback, responseType, HttpRequest.HttpMethod.POST));
    }
}
