/*
 * Returns the platform's default X509 trust manager, built from a TrustManagerFactory initialised
 * with a null keystore so that it uses the system's installed CAs.
 */
package app.core

import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException

import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object SystemTrustManager {
    /**
     * Get system default X509TrustManager
     */
    @JvmStatic
    @Throws(KeyStoreException::class, NoSuchAlgorithmException::class)
    fun getSystemTrustManager(): X509TrustManager {
        val tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        tmf.init(null as KeyStore?)
        val trustManagers = tmf.trustManagers
        if (trustManagers.isNotEmpty() && trustManagers[0] is X509TrustManager) {
            return trustManagers[0] as X509TrustManager
        }
        // Only the first returned manager is considered; any other result ends in
        // IllegalArgumentException.
        throw IllegalArgumentException("No system X509TrustManager available")
    }
}
