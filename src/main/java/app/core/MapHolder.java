/*
 * Holds one static HashMap, created empty with initial capacity zero and shared by every user.
 */
package app.core;

import java.util.HashMap;

public abstract class MapHolder {
    public static final HashMap emptyMap = new HashMap<>(0);
}
