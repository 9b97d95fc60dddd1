/*
 * Static one-line wrappers over the android.net.http builders for HttpEngine, UrlRequest and
 * BidirectionalStream, and over the QUIC, DNS and connection-migration option builders. Each
 * setter forwards its arguments unchanged and discards the builder's return value, so callers keep
 * working on the builder they passed in. The factory methods return a fresh builder on every call,
 * and nothing is cached. Option objects built from those builders are then handed to
 * applyQuicOptions, applyDnsOptions or applyConnectionMigration before the engine is built.
 */
package app.core;

import android.net.http.BidirectionalStream;
import android.net.http.ConnectionMigrationOptions;
import android.net.http.DnsOptions;
import android.net.http.HttpEngine;
import android.net.http.QuicOptions;
import android.net.http.UploadDataProvider;
import android.net.http.UrlRequest;

import java.util.concurrent.Executor;

public abstract class CronetOptionsHelper {
    /**
     * migrationOption goes straight to setAllowNonDefaultNetworkUsage, and no range check happens
     * here.
     */
    public static void allowNonDefaultNetwork(ConnectionMigrationOptions.Builder builder, int migrationOption) {
        builder.setAllowNonDefaultNetworkUsage(migrationOption);
    }

    public static void enableHttp2(HttpEngine.Builder builder, boolean enabled) {
        builder.setEnableHttp2(enabled);
    }

    public static void delayRequestHeaders(BidirectionalStream.Builder builder, boolean enabled) {
        builder.setDelayRequestHeadersUntilFirstFlushEnabled(enabled);
    }

    public static DnsOptions.StaleDnsOptions.Builder newStaleDnsOptionsBuilder() {
        return new DnsOptions.StaleDnsOptions.Builder();
    }

    public static void applyUserAgent(HttpEngine.Builder builder, String userAgent) {
        builder.setUserAgent(userAgent);
    }

    public static void applyQuicOptions(HttpEngine.Builder builder, QuicOptions quicOptions) {
        builder.setQuicOptions(quicOptions);
    }

    /**
     * Headers added here build up on the stream builder; this wrapper does not drop repeated
     * names.
     */
    public static void addStreamHeader(BidirectionalStream.Builder builder, String name, String value) {
        builder.addHeader(name, value);
    }

    public static void applyDefaultNetworkMigration(ConnectionMigrationOptions.Builder builder, int migrationOption) {
        builder.setDefaultNetworkMigration(migrationOption);
    }

    public static void applyPriority(BidirectionalStream.Builder builder, int priority) {
        builder.setPriority(priority);
    }

    public static DnsOptions.Builder newDnsOptionsBuilder() {
        return new DnsOptions.Builder();
    }

    public static void applyHttpMethod(BidirectionalStream.Builder builder, String method) {
        builder.setHttpMethod(method);
    }

    /**
     * The executor given here is the one the upload provider's callbacks run on.
     */
    public static void applyUploadProvider(UrlRequest.Builder builder, UploadDataProvider uploadDataProvider, Executor executor) {
        builder.setUploadDataProvider(uploadDataProvider, executor);
    }

    public static void applyPathDegradationMigration(ConnectionMigrationOptions.Builder builder, int migrationOption) {
        builder.setPathDegradationMigration(migrationOption);
    }

    public static void enablePublicKeyPinningBypass(HttpEngine.Builder builder, boolean enabled) {
        builder.setEnablePublicKeyPinningBypassForLocalTrustAnchors(enabled);
    }

    public static QuicOptions.Builder newQuicOptionsBuilder() {
        return new QuicOptions.Builder();
    }

    /**
     * host, port and alternatePort are forwarded exactly as given, with no validation in this
     * wrapper.
     */
    public static void addQuicHint(HttpEngine.Builder builder, String host, int port, int alternatePort) {
        builder.addQuicHint(host, port, alternatePort);
    }

    public static void applyConnectionMigration(HttpEngine.Builder builder, ConnectionMigrationOptions connectionMigrationOptions) {
        builder.setConnectionMigrationOptions(connectionMigrationOptions);
    }

    public static ConnectionMigrationOptions.Builder newConnectionMigrationBuilder() {
        return new ConnectionMigrationOptions.Builder();
    }

    public static void applyDnsOptions(HttpEngine.Builder builder, DnsOptions dnsOptions) {
        builder.setDnsOptions(dnsOptions);
    }

    /**
     * cacheMode and maxSize, a byte limit, are passed through unchanged to setEnableHttpCache.
     */
    public static void enableHttpCache(HttpEngine.Builder builder, int cacheMode, long maxSize) {
        builder.setEnableHttpCache(cacheMode, maxSize);
    }

    public static void enableQuic(HttpEngine.Builder builder, boolean enabled) {
        builder.setEnableQuic(enabled);
    }

    public static void addHeader(UrlRequest.Builder builder, String name, String value) {
        builder.addHeader(name, value);
    }
}
