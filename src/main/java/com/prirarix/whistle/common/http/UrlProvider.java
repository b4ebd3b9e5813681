/*
 * Turns relative request paths into full URLs on the main server and reads the upload and download
 * URLs from the application's cloud config.
 */
package com.prirarix.whistle.common.http;

import com.prirarix.whistle.common.app.WhistleApplication;

public final class UrlProvider {
    private static String uploadUrl = "";
    private static String downloadUrl = "";

    /**
     * URLs starting with http are returned unchanged. Otherwise the base gets ? or & so the path
     * is appended as query parameters. Example: base x/api plus m=app gives x/api?m=app; base
     * x/api?v=1 gives x/api?v=1&m=app.
     */
    public static String resolveUrl(String url, boolean alternate) {
        String base = "";
        if (!url.startsWith("http")) {
            if (!alternate) {
                base = base + getMainServerUrl();
            } else {
                base = base + getMainServerUrlAlt();
            }
            if (base.contains("?")) {
                if (!base.endsWith("?") && !base.endsWith("&")) {
                    base = base + "&";
                }
            } else {
                base = base + "?";
            }
            url = url != null ? base + url : base;
        }
        return url;
    }

    private static synchronized String getMainServerUrl() {
        return WhistleApplication.getInstance().cloudConfig.getUrl_main_server();
    }

    private static synchronized String getMainServerUrlAlt() {
        // Reads the same getUrl_main_server value as getMainServerUrl.
        return WhistleApplication.getInstance().cloudConfig.getUrl_main_server();
    }

    public static synchronized String getUploadUrl() {
        // Re-read on every call, so config changes show up at once; the static field only keeps
        // the last value.
        uploadUrl = WhistleApplication.getInstance().cloudConfig.getUrl_upload();
        return uploadUrl;
    }

    public static synchronized String getDownloadUrl() {
        downloadUrl = WhistleApplication.getInstance().cloudConfig.getUrl_download();
        return downloadUrl;
    }
}
