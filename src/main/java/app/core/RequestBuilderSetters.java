/*
 * Static one-line forwarders to setters on the platform android.net.http UrlRequest.Builder and
 * BidirectionalStream.Builder, so callers reach those methods through one class. The builder each
 * setter returns is discarded, so callers keep using their own reference.
 */
package app.core;

import android.net.Network;
import android.net.http.BidirectionalStream;
import android.net.http.UrlRequest;

public abstract class RequestBuilderSetters {
    public static void setDirectExecutorAllowed(UrlRequest.Builder builder, boolean z) {
        builder.setDirectExecutorAllowed(z);
    }

    public static void setHttpMethod(UrlRequest.Builder builder, String str) {
        builder.setHttpMethod(str);
    }

    public static void setCacheDisabled(UrlRequest.Builder builder, boolean z) {
        builder.setCacheDisabled(z);
    }

    public static void bindToNetwork(UrlRequest.Builder builder, Network network) {
        builder.bindToNetwork(network);
    }

    public static void setPriority(UrlRequest.Builder builder, int i) {
        builder.setPriority(i);
    }

    /**
     * Overloaded by builder type: this tag setter targets BidirectionalStream.Builder, and the one
     * below targets UrlRequest.Builder.
     */
    public static void setTrafficStatsTag(BidirectionalStream.Builder builder, int i) {
        builder.setTrafficStatsTag(i);
    }

    public static void setTrafficStatsUid(BidirectionalStream.Builder builder, int i) {
        builder.setTrafficStatsUid(i);
    }

    public static void setTrafficStatsTag(UrlRequest.Builder builder, int i) {
        builder.setTrafficStatsTag(i);
    }
}
