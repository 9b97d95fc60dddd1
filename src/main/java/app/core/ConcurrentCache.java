/*
 * Holds one process-wide ConcurrentHashMap in a static field, shared by all callers, plus a
 * singleton instance.
 */
package app.core;

import java.util.concurrent.ConcurrentHashMap;

public final class ConcurrentCache {
    public static final ConcurrentHashMap cache = new ConcurrentHashMap();
    public static final ConcurrentCache INSTANCE = new ConcurrentCache();
}
