/*
 * Holds a single shared instance and declares no other members.
 */
package app.core;

public final class SingletonHolder3 {
    public static final SingletonHolder3 INSTANCE = new SingletonHolder3();
}
