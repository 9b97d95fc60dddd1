/*
 * Hostname verifier that delegates each check to HttpsURLConnection's default verifier and turns
 * any exception into a failed match.
 */
package app.core;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class DefaultHostVerifier implements HostnameVerifier {
    @Override
    public final boolean verify(String hostName, SSLSession session) {
        try {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostName, session);
        } catch (Exception e) {
            e.getMessage();
        }
        // Reached only when the default verifier threw.
        return false;
    }
}
