/*
 * Two shared KeyValueSet options, made once when the class loads from the keys "ef" and "ty", "v".
 */
package app.core;

public abstract class TagKeys {
    public static final KeyValueSet efTag = KeyValueSet.createJsonOptions("ef");
    public static final KeyValueSet tyVTag = KeyValueSet.createJsonOptions("ty", "v");
}
