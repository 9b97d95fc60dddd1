/*
 * Process-wide static counters, both starting at zero, plus a singleton INSTANCE.
 */
package app.core;

public final class TimingState {
    public static int sessionCount = 0;
    public static long elapsedMillis = 0;
    public static final TimingState INSTANCE = new TimingState();
}
