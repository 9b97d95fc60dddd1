package app.core;

import com.garrilix.fingerprint.FingerprintSDK;

/** Tells a fingerprint callback that the SDK is not initialized (-5), on the main thread and guarded by runSafely. */
public final class FingerprintCallbackTask implements Runnable {
    public final FingerprintSDK.Callback callback;
    public final int mode;

    public FingerprintCallbackTask(FingerprintSDK.Callback callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Mode 0 runs a copy of itself through runSafely as mode 1; mode 1 reports the error.
        if (mode == 0) {
            FingerprintSDK.runSafely(new FingerprintCallbackTask(callback, 1));
        } else {
            callback.onError(-5, "SDK is destroyed");
        }
    }
}
