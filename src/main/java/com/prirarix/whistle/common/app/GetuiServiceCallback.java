/*
 * Completion callback that first clears the service class's static busy flag, then asks the
 * service to request cloud config again if the static pending flag is set.
 */
package com.prirarix.whistle.common.app;

import com.prirarix.whistle.common.manager.BizBridgeCallback;

final class GetuiServiceCallback implements BizBridgeCallback.CompletionCallback {
    final GetuiIntentService service;

    GetuiServiceCallback(GetuiIntentService service) {
        this.service = service;
    }

    @Override
    public final void onComplete() {
        GetuiIntentService.busy = false;
        if (GetuiIntentService.pending) {
            this.service.requestCloudConfig();
        }
    }
}
