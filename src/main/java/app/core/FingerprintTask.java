/*
 * Runnable that does one of two jobs on a FingerprintCollector, chosen by type. Type 0 stops the
 * collector's worker thread; any other type starts a native fingerprint request through
 * beginRequest and submitNativeCall.
 */
package app.core;

import com.garrilix.fingerprint.NativeBridge;

public final class FingerprintTask implements Runnable {

    public final int type;
    public final FingerprintCollector owner;

    public FingerprintTask(FingerprintCollector collector, int taskType) {
        this.type = taskType;
        this.owner = collector;
    }

    @Override
    public void run() {
        switch (this.type) {
            case 0: {
                FingerprintCollector c = this.owner;
                synchronized (c.handlerLock) {
                    // Teardown runs only while state is 0 and under handlerLock, so the thread and
                    // handler references are cleared together.
                    if (c.state.get() == 0) {
                        Thread t1 = c.workerThread;
                        if (t1 != null && t1.isAlive()) {
                            c.workerThread.quitSafely();
                            c.workerThread = null;
                            c.workerHandler = null;
                        }
                    }
                }
                break;
            }
            default: {
                FingerprintCollector c = this.owner;
                // The request is dropped silently if the collector is destroyed, its executor is
                // shut down, or the native library is not loaded.
                if (c.destroyed || c.nativeExecutor.isShutdown()) { return; }
                if (!NativeBridge.isLoaded()) { return; }
                LatchHolder latch = c.beginRequest();
                // beginRequest may return null, and then no native call is submitted.
                if (latch != null) { c.submitNativeCall(latch); }
                break;
            }
        }
    }
}
