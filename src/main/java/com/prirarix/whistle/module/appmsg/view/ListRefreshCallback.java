/*
 * Finishes a pull-to-refresh once the device token check completes: the refresh indicator is
 * stopped, and then the list activity reloads its messages.
 */
package com.prirarix.whistle.module.appmsg.view;

import com.prirarix.whistle.common.manager.BizBridgeCallback;

final class ListRefreshCallback implements BizBridgeCallback.CompletionCallback {

    final ListRefreshListener parent;

    ListRefreshCallback(ListRefreshListener parent) {
        this.parent = parent;
    }

    /* (non-Javadoc)
     * @see com.prirarix.whistle.common.manager.BizBridgeCallback.CompletionCallback#onComplete()
     */
    @Override
    public final void onComplete() {
        parent.activity.listView.stopRefresh();
        parent.activity.loadMessages();
    }

}
