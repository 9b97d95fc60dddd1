/*
 * A timeout task for AdShowCoordinator's SDK init. When it runs, it checks under stateLock that it
 * is still the registered timeout, that init is still INITIALIZING and that the generation matches
 * its stamp. Only then does it clear the task and call startInitSdk.
 */
package com.daltalin.gm.viewmodel.manager;

public final class InitTimeoutRunnable implements Runnable {
    public final long stamp;
    public final AdShowCoordinator manager;

    public InitTimeoutRunnable(AdShowCoordinator manager, long stamp) {
        this.manager = manager;
        this.stamp = stamp;
    }

    @Override
    public final void run() {
        AdShowCoordinator controller = this.manager;
        boolean stillPending = false;
        // Only acts if this task is still the current timeout for the same init generation
        synchronized (controller.stateLock) {
            if (controller.initTimeoutTask == this && controller.initState == AdShowCoordinator.AdInitState.INITIALIZING && controller.initGeneration == this.stamp) {
                controller.initTimeoutTask = null;
                stillPending = true;
            }
        }
        // startInitSdk is called after leaving the synchronized block, so the lock is not held
        // while it runs.
        if (stillPending) {
            this.manager.startInitSdk(this.stamp);
        }
    }
}
