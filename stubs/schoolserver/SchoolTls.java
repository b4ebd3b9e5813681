// Stand-in for the school server's TLS set-up: a self-signed key pair for "localhost", made at start with the
// JDK's keytool, and a trust store holding its certificate for the JVM that runs the app.
package schoolserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.Certificate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

final class SchoolTls {
    private static final char[] PASS = "schoolserver".toCharArray();
    private static File keyFile;

    private SchoolTls() {
    }

    /** The server's key pair (made once per JVM in a temporary folder). */
    static synchronized KeyStore keys() throws Exception {
        if (keyFile == null) {
            File dir = Files.createTempDirectory("schoolserver").toFile();
            File file = new File(dir, "server.p12");
            Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                    "-genkeypair", "-alias", "localhost", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1", "-storetype", "PKCS12",
                    "-keystore", file.getPath(), "-storepass", new String(PASS), "-keypass", new String(PASS))
                    .redirectErrorStream(true).start();
            p.getInputStream().readAllBytes();
            if (p.waitFor() != 0 || !file.exists())
                throw new IllegalStateException("keytool failed");
            file.deleteOnExit();
            dir.deleteOnExit();
            keyFile = file;
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyFile)) {
            ks.load(in, PASS);
        }
        return ks;
    }

    static SSLContext serverContext() throws Exception {
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys(), PASS);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        // JSSE sets up its EC groups once, through the first provider; under Robolectric that is Conscrypt, which
        // rejects some curves and so breaks every later handshake: let the first engine be made without it
        java.security.Provider conscrypt = java.security.Security.getProvider("Conscrypt");
        if (conscrypt != null)
            java.security.Security.removeProvider("Conscrypt");
        try {
            ctx.createSSLEngine();
        } finally {
            if (conscrypt != null)
                java.security.Security.insertProviderAt(conscrypt, 1);
        }
        return ctx;
    }

    /**
     * Writes a trust store with the JDK's CA certificates plus this server's certificate, and names it in
     * javax.net.ssl.trustStore, so that the JVM's default trust (which the app's HTTPS client asks) accepts
     * this server. Call it before the app's first HTTPS call.
     */
    static synchronized void trust() throws Exception {
        Certificate cert = keys().getCertificate("localhost");
        File file = new File(keyFile.getParentFile(), "trust.p12");
        KeyStore ts = KeyStore.getInstance("PKCS12");
        ts.load(null, null);
        File cacerts = new File(System.getProperty("java.home"), "lib/security/cacerts");
        if (cacerts.exists()) {
            KeyStore ca = KeyStore.getInstance(KeyStore.getDefaultType());
            try (InputStream in = new FileInputStream(cacerts)) {
                ca.load(in, null);
            }
            for (String alias : java.util.Collections.list(ca.aliases()))
                if (ca.isCertificateEntry(alias))
                    ts.setCertificateEntry(alias, ca.getCertificate(alias));
        }
        ts.setCertificateEntry("schoolserver-localhost", cert);
        try (OutputStream out = new FileOutputStream(file)) {
            ts.store(out, PASS);
        }
        file.deleteOnExit();
        System.setProperty("javax.net.ssl.trustStore", file.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(PASS));
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }
}
