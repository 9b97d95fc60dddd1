/*
 * Holds one static HashMap, created with initial capacity zero.
 */
package app.core;

import java.util.HashMap;

public abstract class ObjectCache {
    public static final HashMap entries = new HashMap<>(0);
}
