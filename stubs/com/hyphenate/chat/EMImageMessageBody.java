// Stand-in for the Hyphenate chat SDK 3.x EMImageMessageBody: a picture with its thumbnail.
package com.hyphenate.chat;

import com.hyphenate.easeui.utils.EaseImageUtils;

import java.io.File;

public class EMImageMessageBody extends EMFileMessageBody {
    String thumbnailLocalPath;
    EMDownloadStatus thumbnailDownloadStatus = EMDownloadStatus.PENDING;

    public EMImageMessageBody(File imageFile) {
        super(imageFile);
        thumbnailLocalPath = EaseImageUtils.getThumbnailImagePath(localUrl);
    }

    public String thumbnailLocalPath() {
        return thumbnailLocalPath;
    }

    public EMDownloadStatus thumbnailDownloadStatus() {
        return thumbnailDownloadStatus;
    }

    @Override
    EMMessageBody copy() {
        EMImageMessageBody body = new EMImageMessageBody(new File(remoteUrl));
        body.remoteUrl = remoteUrl;
        body.secret = secret;
        return body;
    }
}
