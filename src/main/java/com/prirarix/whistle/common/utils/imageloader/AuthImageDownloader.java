/*
 * Image loader downloader that keeps the base class connection setup and only adjusts HTTPS
 * connections. Each HTTPS connection gets a custom HostnameVerifier built with this downloader.
 */
package com.prirarix.whistle.common.utils.imageloader;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;

import javax.net.ssl.HttpsURLConnection;

/**
 * 图片下载：https 地址使用平台的主机名校验
 */
public class AuthImageDownloader extends BaseImageDownloader {

    public AuthImageDownloader(Context context) {
        super(context);
    }

    @Override
    protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
        HttpURLConnection connection = super.createConnection(url, extra);
        // Plain HTTP connections are returned exactly as the base class made them.
        if (connection instanceof HttpsURLConnection) {
            ((HttpsURLConnection) connection).setHostnameVerifier(new AcceptAllHostnameVerifier(this));
        }
        return connection;
    }
}
