/*
 * Exposes one static raw HashMap shared across the whole process.
 */
package app.core;

import java.util.HashMap;

public abstract class SharedCache {
    public static final HashMap cache = new HashMap<>(0);
}
