/*
 * Abstract hooks for time sources, thread parking and unparking, task wrapping and tracking, and
 * time-loop thread registration, all left to subclasses.
 */
package app.core;

public abstract class TaskClock {

    public abstract Runnable wrapTask(Runnable runnable);

    public abstract void trackTask();

    public abstract void unTrackTask();

    public abstract long nanoTime();

    public abstract long currentTimeMillis();

    public abstract void parkNanos(Object blocker, long nanos);

    public abstract void unpark(Thread thread);

    public abstract void registerTimeLoopThread();

    public abstract void unregisterTimeLoopThread();
}
