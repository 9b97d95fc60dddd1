package app.core;

/**
 * A source of time, up to nanosecond precision.
 */
public abstract class TimeSource {

    /**
     * Returns the current time in nanoseconds.
     */
    public abstract long nanoTime();
}
