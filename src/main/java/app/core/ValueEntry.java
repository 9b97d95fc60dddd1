/*
 * Mutable pair of a string key and a float value, both public.
 */
package app.core;

public final class ValueEntry {
   public String key;
   public float value;
}
