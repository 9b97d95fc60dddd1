/*
 * Holds one shared KeyValueSet, built once at class load by createJsonOptions.
 */
package app.core;

public abstract class DefaultSettings2 {

    public static final KeyValueSet defaultConfig = KeyValueSet.createJsonOptions(
            "", "", "", "");
}
