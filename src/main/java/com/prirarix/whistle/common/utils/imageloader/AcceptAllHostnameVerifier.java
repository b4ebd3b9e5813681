/*
 * Checks HTTPS hostnames for image downloads by deferring to the platform's default verifier,
 * which is captured at construction.
 */
package com.prirarix.whistle.common.utils.imageloader;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class AcceptAllHostnameVerifier implements HostnameVerifier {
	final AuthImageDownloader downloader;
	private final HostnameVerifier platformVerifier;

	AcceptAllHostnameVerifier(AuthImageDownloader eds) {
		downloader = eds;
		// The default verifier is read only once here, so changing the default later does not
		// affect this instance.
		platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
	}

	@Override
	public final boolean verify(String hostname, SSLSession session) {
		// If no default verifier was captured, every host is rejected.
		return platformVerifier != null && platformVerifier.verify(hostname, session);
	}
}
