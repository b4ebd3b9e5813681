package com.prirarix.whistle.common.app;

import com.prirarix.whistle.common.manager.BizBridgeCallback;

final class GeTuiReceiverCallback implements BizBridgeCallback.CompletionCallback {
    final GeTuiPushReceiver receiver;

    GeTuiReceiverCallback(GeTuiPushReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void onComplete() {
        GeTuiPushReceiver.handleBridgeCompleted();
        if (GeTuiPushReceiver.pending) {
            this.receiver.requestCloudConfig();
        }
    }
}
