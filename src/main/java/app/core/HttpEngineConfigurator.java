/*
 * Static helpers that each apply one option to the platform HTTP engine builder, the QUIC options
 * builder or a DNS options builder. Each helper forwards its arguments unchanged to the matching
 * builder setter and stores nothing. Callers must therefore apply these options before building
 * the engine or options objects for them to take effect.
 */
package app.core;

import android.net.http.DnsOptions;
import android.net.http.HttpEngine;
import android.net.http.QuicOptions;

import java.time.Duration;
import java.time.Instant;
import java.util.Set;

public abstract class HttpEngineConfigurator {
    public static void setStaleFreshLookupTimeout(DnsOptions.StaleDnsOptions.Builder builder, Duration duration) {
        builder.setFreshLookupTimeout(duration);
    }

    /**
     * includeSubdomains extends the pins from hostName to its subdomains, and expirationInstant
     * marks when the pins stop applying.
     */
    public static void addPinnedPublicKey(HttpEngine.Builder builder, String hostName, Set<byte[]> pins, boolean includeSubdomains, Instant expirationInstant) {
        builder.addPublicKeyPins(hostName, pins, includeSubdomains, expirationInstant);
    }

    public static void setBrotliEnabled(HttpEngine.Builder builder, boolean enabled) {
        builder.setEnableBrotli(enabled);
    }

    public static void setStoragePath(HttpEngine.Builder builder, String path) {
        builder.setStoragePath(path);
    }

    public static void setIdleTimeout(QuicOptions.Builder builder, Duration duration) {
        builder.setIdleConnectionTimeout(duration);
    }

    public static void addAllowedQuicHost(QuicOptions.Builder builder, String host) {
        builder.addAllowedQuicHost(host);
    }

    /**
     * The option is an int constant defined by the DnsOptions API, not a boolean.
     */
    public static void setUseStaleOnUnresolved(DnsOptions.StaleDnsOptions.Builder builder, int option) {
        builder.setUseStaleOnNameNotResolved(option);
    }

    public static void setPersistHostCachePeriod(DnsOptions.Builder builder, Duration duration) {
        builder.setPersistHostCachePeriod(duration);
    }

    public static void setPersistHostCacheMode(DnsOptions.Builder builder, int option) {
        builder.setPersistHostCache(option);
    }

    public static void setQuicHandshakeUserAgent(QuicOptions.Builder builder, String userAgent) {
        builder.setHandshakeUserAgent(userAgent);
    }

    public static void setMaxStaleDelay(DnsOptions.StaleDnsOptions.Builder builder, Duration duration) {
        builder.setMaxExpiredDelay(duration);
    }

    public static void setServerConfigCacheSize(QuicOptions.Builder builder, int size) {
        builder.setInMemoryServerConfigsCacheSize(size);
    }
}
