/*
 * Mutable box for one String. It starts as null, and any code holding it can read or write it.
 */
package app.core;

public final class StringHolder {
    public String value;
}
