/*
 * Abstract holder of a single static ConcurrentHashMap shared by the whole process.
 */
package app.core;

import java.util.concurrent.ConcurrentHashMap;

public abstract class SharedRegistry {
    public static final ConcurrentHashMap registry = new ConcurrentHashMap();
}
