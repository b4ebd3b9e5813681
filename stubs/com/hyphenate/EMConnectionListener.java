// Stand-in for the Hyphenate chat SDK 3.x EMConnectionListener: told when the in-memory chat service connects.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
