/*
 * Each instance owns one raw, untyped HashMap that starts empty and has no synchronisation.
 */
package app.core;

import java.util.HashMap;

public class KeyValueStore2 {
    public final HashMap values = new HashMap();
}
