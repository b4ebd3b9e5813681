/*
 * Defers sending a broadcast for the given action to BroadcastUtils.sendBroadcast2 until run.
 */
package com.prirarix.whistle.common.utils;

final class BroadcastRunnable implements Runnable {
    final String action;

    BroadcastRunnable(String action) {
        this.action = action;
    }

    @Override
    public final void run() {
        BroadcastUtils.sendBroadcast2(action);
    }
}
