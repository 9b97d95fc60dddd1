package app.core;

/**
 * A key and its value (EmptyResultHolder starts both as null).
 */
public abstract class BaseEntry {
    public Object key;
    public Object value;
}
