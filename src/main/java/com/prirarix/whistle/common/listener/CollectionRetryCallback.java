/*
 * Forwards the answer of the extra removeFavorite request to the waiting CollectionCallback's
 * completeResponse. The outcome shown to the user and written to local state is therefore that of
 * this second request.
 */
package com.prirarix.whistle.common.listener;

import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;

final class CollectionRetryCallback extends LoadingResponseCallback {
    final AppCollectionListener.CollectionCallback collectionCallback;

    CollectionRetryCallback(AppCollectionListener.CollectionCallback collectionCallback) {
        super();
        this.collectionCallback = collectionCallback;
        return;
    }

    @Override
    public final void handleResponse(HttpRequestTask task) {
        this.collectionCallback.completeResponse(task);
    }
}
