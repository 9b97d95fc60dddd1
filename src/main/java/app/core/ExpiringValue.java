/*
 * Holds a token together with a timestamp and an expired flag, all fixed at construction.
 */
package app.core;

public final class ExpiringValue {
    public final long timestamp;
    public final String token;
    public final boolean expired;

    public ExpiringValue(long timestamp, String token, boolean expired) {
        this.timestamp = timestamp;
        this.token = token;
        this.expired = expired;
    }
}
