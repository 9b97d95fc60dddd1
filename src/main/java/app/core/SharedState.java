/*
 * Process-wide static fields; lastTime starts at -1 and flag starts false until some caller
 * changes them.
 */
package app.core;

public final class SharedState {
    public static final SharedState INSTANCE = new SharedState();
    public static HeytapOpenIdProvider holder = new HeytapOpenIdProvider(false, 0);
    public static long lastTime = -1L;
    public static boolean flag = false;
}
