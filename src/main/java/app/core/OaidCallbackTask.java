/*
 * Reports an OAID error in two hops. Kind 0 wraps a kind 1 task and hands it to
 * FingerprintSDK.runSafely. Kind 1 calls onError with "SDK is destroyed".
 */
package app.core;

import android.os.Handler;

import com.garrilix.fingerprint.FingerprintSDK;

public final class OaidCallbackTask implements Runnable {
    public final int kind;
    public final FingerprintSDK.OaidCallback callback;

    public OaidCallbackTask(FingerprintSDK.OaidCallback oaidCallback, int i) {
        this.kind = i;
        this.callback = oaidCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        FingerprintSDK.OaidCallback oaidCallback = this.callback;
        switch (i) {
            case 0:
                // The error is not delivered here; it is reported only after runSafely runs the
                // new task.
                FingerprintSDK.runSafely(new OaidCallbackTask(oaidCallback, 1));
                break;
            default:
                Handler handler = FingerprintSDK.mainHandler;
                oaidCallback.onError("SDK is destroyed");
                break;
        }
    }
}
