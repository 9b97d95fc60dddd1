/*
 * Holds one shared KeyValueSet built at class load, including a "fillEnabled" argument.
 */
package app.core;

public abstract class FillSettings {

    public static final KeyValueSet fillConfig = KeyValueSet.createJsonOptions(
            "", "", "", "fillEnabled", "", "");
}
