/*
 * Packages a LicenseGate and an index as a Runnable that calls LicenseGate.drainWaiters on that
 * gate when it runs.
 */
package app.core;

import com.garrilix.mvvm.secure.LicenseGate;

public final class SecureTaskRunnable implements Runnable {
    public final int index;
    public final LicenseGate target;

    public SecureTaskRunnable(LicenseGate licenseGate, int i) {
        this.index = i;
        this.target = licenseGate;
    }

    @Override
    public final void run() {
        int taskIndex = this.index;
        // A static call that takes the gate as its argument, so the draining happens on whichever
        // thread executes this runnable.
        LicenseGate.drainWaiters(this.target);
    }
}
