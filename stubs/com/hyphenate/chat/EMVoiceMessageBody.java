// Stand-in for the Hyphenate chat SDK 3.x EMVoiceMessageBody: a recorded voice file and its length in seconds.
package com.hyphenate.chat;

import java.io.File;

public class EMVoiceMessageBody extends EMFileMessageBody {
    private final int length;

    public EMVoiceMessageBody(File voiceFile, int length) {
        super(voiceFile);
        this.length = length;
    }

    public int getLength() {
        return length;
    }

    @Override
    EMMessageBody copy() {
        EMVoiceMessageBody body = new EMVoiceMessageBody(new File(remoteUrl), length);
        body.remoteUrl = remoteUrl;
        body.secret = secret;
        return body;
    }
}
