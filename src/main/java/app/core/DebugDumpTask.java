/*
 * Reports "SDK is destroyed" to a debug-dump callback in two steps. Mode 0 hands a mode-1 copy to
 * FingerprintSDK.runSafely, and any other mode calls onError on the callback. The extra hop routes
 * the error through the SDK's runSafely instead of the caller's thread.
 */
package app.core;

import android.os.Handler;

import com.garrilix.fingerprint.FingerprintSDK;

public final class DebugDumpTask implements Runnable {
    public final FingerprintSDK.DebugDumpCallback callback;
    public final int mode;

    public DebugDumpTask(FingerprintSDK.DebugDumpCallback debugDumpCallback, int i) {
        this.mode = i;
        this.callback = debugDumpCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                FingerprintSDK.runSafely(new DebugDumpTask(this.callback, 1));
                return;
            default: {
                Handler handler = FingerprintSDK.mainHandler;
                this.callback.onError("SDK is destroyed");
                return;
            }
        }
    }
}
