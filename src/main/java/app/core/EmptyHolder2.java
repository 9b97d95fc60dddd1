/*
 * Class with no state; it exposes one shared INSTANCE.
 */
package app.core;

public final class EmptyHolder2 {

    public static final EmptyHolder2 INSTANCE = new EmptyHolder2();
}
