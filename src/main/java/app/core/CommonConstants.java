/*
 * Abstract holder of one shared integer constant whose value is zero.
 */
package app.core;

public abstract class CommonConstants {
    public static final int DEFAULT_INT = 0;
}
