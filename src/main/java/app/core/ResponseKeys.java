/*
 * Holds a shared KeyValueSet built from five short JSON option keys.
 */
package app.core;

public abstract class ResponseKeys {
   public static final KeyValueSet keys = KeyValueSet.createJsonOptions("nm", "p", "s", "hd", "d");
}
