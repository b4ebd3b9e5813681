// Stand-in for ShareSDK's Platform (no registry here serves ShareSDK, and the share platforms can't be had):
// a share goes nowhere off this machine; it reports back to the listener with what was shared.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_WEBPAGE = 4;
    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        // Without a listener nothing happens here; ShareSDK's share still posts the content.
        if (listener == null) {
            return;
        }
        HashMap<String, Object> shared = new HashMap<String, Object>(params.values);
        if (shared.get("text") == null && shared.get("url") == null && shared.get("imagePath") == null) {
            listener.onError(this, ACTION_SHARE, new IllegalArgumentException("nothing to share"));
        } else {
            // The map given back holds the share parameters, not the platform's response as in
            // ShareSDK.
            listener.onComplete(this, ACTION_SHARE, shared);
        }
    }

    @Override
    public String toString() {
        return name;
    }

    public static class ShareParams {
        final HashMap<String, Object> values = new HashMap<String, Object>();

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setImagePath(String imagePath) {
            values.put("imagePath", imagePath);
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }
    }
}
