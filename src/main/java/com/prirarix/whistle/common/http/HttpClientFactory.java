/*
 * Builds and caches Apache HttpClient instances whose https scheme uses TlsSocketFactory, an
 * SSLSocketFactory that makes its sockets from its own TLS context backed by the system trust
 * store. getClient lazily creates one client with 20 second timeouts under a synchronized check;
 * getHttpsClient lazily creates a second one with a 5 second connect timeout. Both register http
 * on port 80 and https on port 443 and use a thread-safe connection manager, so one client can
 * serve requests from several threads at once. Both cached clients are static and kept for the
 * life of the process.
 */
package com.prirarix.whistle.common.http;

import com.prirarix.whistle.common.utils.LogUtils;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

final public class HttpClientFactory {
    /**
     * Cached by getHttpsClient; stays null when creation fails, so a later call tries again.
     */
    private static HttpClient sharedHttpsClient;
    /**
     * Cached by getClient and created once, on the first call.
     */
    private static HttpClient sharedClient;

    /**
     * @return an {@link HttpClient} object.
     * @throws UnrecoverableKeyException
     * @throws java.security.KeyManagementException
     * @throws IOException
     * @throws java.security.cert.CertificateException
     * @throws java.security.NoSuchAlgorithmException
     * @throws java.security.KeyStoreException
     */
    public static synchronized HttpClient getClient() throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException, KeyManagementException, UnrecoverableKeyException {
        // The method is synchronized, so concurrent first calls build only one client.
        if (sharedClient == null) {
            sharedClient = createClient();
        }
        return sharedClient;
    }

    private static HttpClient createClient() {
        SSLSocketFactory sf = null;
        try {
            // An empty keystore loaded from a null stream; it only satisfies the superclass
            // constructor, since sockets come from TlsSocketFactory's own context.
            KeyStore k = KeyStore.getInstance(KeyStore.getDefaultType());
            k.load(null, null);
            sf = new TlsSocketFactory(k);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The browser-compatible verifier lets a wildcard certificate name match more than one
        // subdomain level.
        sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);// 校验主机名
        HttpParams params = new BasicHttpParams();

        // 增加连接管理器超时属性
        params.setParameter("http.connection-manager.timeout", 100000000L);
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);// 设置协议版本
        HttpProtocolParams.setContentCharset(params, "UTF-8");// 设置http参数的编码为utf-8
        // With expect-continue, a request with a body waits for the server's 100 Continue reply
        // before sending the body.
        HttpProtocolParams.setUseExpectContinue(params, true);// 设置使用USE_EXPECT_CONTINUE
        /* 从连接池中取连接的超时时间 */
        ConnManagerParams.setTimeout(params, 20000L);
        /* 连接超时 */
        HttpConnectionParams.setConnectionTimeout(params, 20000);
        /* 读取超时 */
        HttpConnectionParams.setSoTimeout(params, 20000);// 超时时间20秒
        SchemeRegistry schReg = new SchemeRegistry();// 支持http和https连接
        schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schReg.register(new Scheme("https", sf, 443));
        // ThreadSafeClientConnManager pools connections per route, letting several threads share
        // this one client.
        ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schReg);
        // The same params object supplies the defaults for every request sent by this client.
        return new DefaultHttpClient(conMgr, params);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Any attempt to clone the factory throws.
        throw new CloneNotSupportedException();
    }

    /**
     * Returns the cached https client, building it on the first call; on any failure it logs and
     * falls back to a plain DefaultHttpClient.
     */
    public static HttpClient getHttpsClient() {
        try {
            if (sharedHttpsClient == null) {
                KeyStore k = KeyStore.getInstance(KeyStore.getDefaultType());
                k.load(null, null);
                SSLSocketFactory sf = new TlsSocketFactory(k);
                sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);// 校验主机名
                HttpParams params = new BasicHttpParams();
                HttpProtocolParams.setVersion(params,
                        HttpVersion.HTTP_1_1);// 设置协议版本
                HttpProtocolParams.setContentCharset(params,
                        "UTF-8");// 设置http参数的编码为utf-8

                SchemeRegistry schReg = new SchemeRegistry();// 支持http和https连接
                schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));// HTTP_PORT
                schReg.register(new Scheme("https", sf, 443));
                ClientConnectionManager conMgr = new ThreadSafeClientConnManager(
                        params, schReg);
                /* 连接超时 */
                HttpConnectionParams.setConnectionTimeout(params, 5000);
                /* 读取超时 */
                HttpConnectionParams.setSoTimeout(params, 20000);
                // The timeouts above are set after the manager is built but on the same params
                // object this client uses: 5 seconds to connect, 20 seconds per read.
                sharedHttpsClient = new DefaultHttpClient(conMgr, params);
            }
            return sharedHttpsClient;
        } catch (Exception e) {
            LogUtils.e("mq",
                    "===================Create https client error!");
            e.printStackTrace();
        }
        // The fallback is not stored in sharedHttpsClient, so the next call tries creation again;
        // this client has neither TlsSocketFactory nor the timeouts above.
        return new DefaultHttpClient();
    }

    /**
     * SSLSocketFactory subclass whose createSocket overrides build sockets from its own SSLContext
     * instead of the one the superclass builds from the given keystore.
     */
    public static final class TlsSocketFactory extends
            SSLSocketFactory {
        /**
         * Field initializers run before the constructor body, so the context exists when init is
         * called; getInstance may throw NoSuchAlgorithmException, which the constructor declares.
         */
        SSLContext sslContext = SSLContext.getInstance("TLS");

        public TlsSocketFactory(KeyStore trustStore)
                throws NoSuchAlgorithmException, KeyManagementException,
                KeyStoreException, UnrecoverableKeyException {
            super(trustStore);

            TrustManager tm = new DelegatingTrustManager(this);
            // A null key manager array means no client certificate is offered; a null SecureRandom
            // selects the default source.
            sslContext.init(null, new TrustManager[]{tm}, null);
        }

        /**
         * Layers TLS over a socket that is already connected, such as one opened through a proxy.
         */
        @Override
        public Socket createSocket(Socket socket, String host, int port,
                                   boolean autoClose) throws IOException, UnknownHostException {
            return sslContext.getSocketFactory().createSocket(socket, host,
                    port, autoClose);
        }

        /**
         * Returns an unconnected TLS socket; the connection code connects it afterwards.
         */
        @Override
        public Socket createSocket() throws IOException {
            return sslContext.getSocketFactory().createSocket();
        }
    }
}
