/*
 * Gson TypeToken subclass describing List<ReceiverBean>, used by RecentReceiverManager when it
 * reads the legacy send list.
 */
package com.prirarix.whistle.common.manager;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.ReceiverBean;

import java.util.List;

final class RecentReceiverListType extends TypeToken<List<ReceiverBean>> {
    final RecentReceiverManager manager;

    RecentReceiverListType(RecentReceiverManager manager) {
        this.manager = manager;
    }
}
