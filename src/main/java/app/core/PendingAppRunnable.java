package app.core;

import com.garrilix.common.app.JlApp;

import java.util.concurrent.atomic.AtomicBoolean;

/** Holds an application, an active flag (initially true) and a task. */
public final class PendingAppRunnable {
    public final JlApp app;
    public final AtomicBoolean active;
    public final Runnable task;

    public PendingAppRunnable(JlApp a, Runnable r) {
        this.app = a;
        // Starts true; AtomicBoolean lets another thread clear it without extra locking.
        this.active = new AtomicBoolean(true);
        this.task = r;
    }
}
