/*
 * Event-loop base that hands delayed tasks to the shared TaskScheduler and wakes its worker
 * thread. unpark does nothing when it is called from the loop's own thread.
 */
package app.core;

import java.util.concurrent.locks.LockSupport;

public abstract class ParkingEventLoop extends EventLoopBase {
    public abstract Thread getThread();

    public void reschedule(long j, Task3 task3) {
        TaskScheduler.INSTANCE.schedule(j, task3);
    }

    public final void unpark() {
        UnitValue unit;
        Thread thread = getThread();
        if (Thread.currentThread() != thread) {
            // A TaskClock, when one is installed, handles the wake-up; unit stays null only when
            // there is none, so exactly one of the two unpark paths runs.
            TaskClock timeSource = TimeSourceHolder.getTimeSource();
            if (timeSource != null) {
                timeSource.unpark(thread);
                unit = UnitValue.INSTANCE;
            } else {
                unit = null;
            }
            if (unit == null) LockSupport.unpark(thread);
        }
    }
}
