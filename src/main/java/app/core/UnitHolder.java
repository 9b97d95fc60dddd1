/*
 * Empty final class exposing one eagerly created shared INSTANCE.
 */
package app.core;

public final class UnitHolder {
   public static final UnitHolder INSTANCE = new UnitHolder();
}
