/*
 * Holds one eagerly created Defaults2 instance and declares no other members.
 */
package app.core;

public final class Defaults2 {

    public static final Defaults2 INSTANCE = new Defaults2();
}
