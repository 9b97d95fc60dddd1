/*
 * Holds the JSON field names nm, c, o, tr and hd as shared parse options.
 */
package app.core;

public abstract class PropertyKeys {
    public static final DelegateHolder NAMES = DelegateHolder.createJsonOptions("nm", "c", "o", "tr", "hd");
}
