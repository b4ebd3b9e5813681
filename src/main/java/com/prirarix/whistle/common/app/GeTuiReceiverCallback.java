/*
 * Completion callback that first clears the receiver class's static busy flag, then asks the
 * receiver to request cloud config again if the static pending flag is set.
 */
package com.prirarix.whistle.common.app;

import com.prirarix.whistle.common.manager.BizBridgeCallback;

final class GeTuiReceiverCallback implements BizBridgeCallback.CompletionCallback {
    final GeTuiPushReceiver receiver;

    GeTuiReceiverCallback(GeTuiPushReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void onComplete() {
        GeTuiPushReceiver.busy = false;
        if (GeTuiPushReceiver.pending) {
            this.receiver.requestCloudConfig();
        }
    }
}
