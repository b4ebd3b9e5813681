/*
 * Gives TlsSocketFactory an X509TrustManager whose checks all pass through to the manager built by
 * the default TrustManagerFactory, so server chains are judged against the platform's trust
 * anchors.
 */
package com.prirarix.whistle.common.http;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 使用系统默认的证书校验
 */
final class DelegatingTrustManager implements X509TrustManager {
    final HttpClientFactory.TlsSocketFactory factory;
    private final X509TrustManager systemTrustManager;

    DelegatingTrustManager(HttpClientFactory.TlsSocketFactory factory) throws NoSuchAlgorithmException, KeyStoreException {
        this.factory = factory;
        // Calling init with a null KeyStore loads the platform's default trust anchors; the first
        // manager returned is cast to X509TrustManager, which throws ClassCastException if it is
        // another kind.
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init((KeyStore) null);
        this.systemTrustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] x509CertificateArr, String str) throws CertificateException {
        systemTrustManager.checkClientTrusted(x509CertificateArr, str);
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] x509CertificateArr, String str) throws CertificateException {
        // Throws CertificateException for a chain the system store does not trust, which aborts
        // the TLS handshake.
        systemTrustManager.checkServerTrusted(x509CertificateArr, str);
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return systemTrustManager.getAcceptedIssuers();
    }
}
