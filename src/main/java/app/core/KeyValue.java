/*
 * Mutable pair of a string key and a string value.
 */
package app.core;

public final class KeyValue {
    public String key;
    public String value;
}
