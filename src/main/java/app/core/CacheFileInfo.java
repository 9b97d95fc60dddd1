/*
 * Mutable record for one cached file. The URL, local file and tag are fixed at construction, while
 * the size, retry count, timestamps, hit count and expiry can be changed by callers; lastCheckedAt
 * starts at -1 and every other numeric field starts at 0.
 */
package app.core;

import java.io.File;

public final class CacheFileInfo {
    public final File cacheFile;
    public final String url;
    public long fileSize;
    public int retryCount;
    public long lastCheckedAt = -1;
    public long createdAt;
    public long hitCount;
    public long lastAccessAt;
    public long expiresAt;
    public final String tag;

    public CacheFileInfo(String url, File cacheFile, String tag) {
        this.url = url;
        this.cacheFile = cacheFile;
        this.tag = tag;
    }
}
