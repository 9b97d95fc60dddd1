/*
 * Shared constant set built from the three keys nm, mm and hd.
 */
package app.core;

public abstract class KeyListHolder {
    public static final KeyValueSet tags = KeyValueSet.createJsonOptions("nm", "mm", "hd");
}
