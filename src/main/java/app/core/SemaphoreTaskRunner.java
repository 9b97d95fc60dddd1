/*
 * Pushes a value from a lottie-side host object into a CompletionTarget while holding the host's
 * semaphore, so updates are kept apart from other holders of that semaphore.
 */
package app.core;

import java.util.concurrent.Semaphore;

public final class SemaphoreTaskRunner implements Runnable {

    public final com.airbnb.lottie.u11c8 animationHost;

    public SemaphoreTaskRunner(com.airbnb.lottie.u11c8 host) {
        this.animationHost = host;
    }

    @Override
    public final void run() {
        com.airbnb.lottie.u11c8 host = this.animationHost;
        Semaphore lock = host.ұ;
        CompletionTarget task = host.စ;
        // With no target, nothing happens and no permit is taken.
        if (task != null) {
            boolean acquired = false;
            try {
                lock.acquire();
                acquired = true;
                task.update(host.ရ.ߦ());
            } catch (InterruptedException ignored) {
                // On interrupt, the thread's interrupt flag is restored and the update is skipped.
                Thread.currentThread().interrupt();
            } finally {
                // The permit is released only after it was actually acquired, so an interrupted
                // wait does not add an extra permit.
                if (acquired) {
                    lock.release();
                }
            }
        }
    }
}
