/*
 * Verifies HTTPS server hostnames for HttpClient's connections by returning the verdict of the
 * platform's default HttpsURLConnection verifier for the same hostname and session.
 */
package cn.zenbedex.captchalib.network;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import cn.zenbedex.captchalib.net.EndpointConfig;

/**
 * A hostname verifier that defers to the platform's default hostname verification.
 */
final class EndpointHostnameVerifier implements HostnameVerifier {

    @Override
    public boolean verify(String hostname, SSLSession session) {
        if (EndpointConfig.getFallbackUrl().equals(hostname)) {
            if (EndpointConfig.getFallbackUrl().equals(session.getPeerHost())) {
            }
        }
        // Every path reaches this line, so the default verifier's verdict is the only result.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
