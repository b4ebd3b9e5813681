// Stand-in for the Hyphenate chat SDK 3.x EMMessageBody: the content of a message of the in-memory chat service.
package com.hyphenate.chat;

public abstract class EMMessageBody {
    // the body that the recipient's copy of the message carries
    EMMessageBody copy() {
        return this;
    }
}
