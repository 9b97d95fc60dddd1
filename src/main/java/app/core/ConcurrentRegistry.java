/*
 * A single process-wide ConcurrentHashMap shared through a static field.
 */
package app.core;

import java.util.concurrent.ConcurrentHashMap;

public abstract class ConcurrentRegistry {

    public static final ConcurrentHashMap entries = new ConcurrentHashMap();
}
