package app.core;

/**
 * One read of the OAID cache (SharedPreferences oaid_helper_cache): the value, when it was stored,
 * and the build identity it was stored under.
 */
public final class OaidCacheEntry {
    public final String oaid;
    public final long cachedAtMs;
    public final String buildIdentity;

    public OaidCacheEntry(String oaid, long cachedAtMs, String buildIdentity) {
        this.oaid = oaid;
        this.cachedAtMs = cachedAtMs;
        this.buildIdentity = buildIdentity;
    }
}
