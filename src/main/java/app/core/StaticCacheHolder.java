/*
 * Holds a static ConcurrentHashMap and a four-slot MethodOverrideTracker array whose slots start
 * null.
 */
package app.core;

import java.util.concurrent.ConcurrentHashMap;

public final class StaticCacheHolder {
    public static final ConcurrentHashMap cache = new ConcurrentHashMap();
    public static final MethodOverrideTracker[] slots = new MethodOverrideTracker[4];
}
