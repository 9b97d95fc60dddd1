/*
 * Empty final class exposing one eagerly created shared INSTANCE.
 */
package app.core;

public final class ObjectHolder {
   public static final ObjectHolder INSTANCE = new ObjectHolder();
}
