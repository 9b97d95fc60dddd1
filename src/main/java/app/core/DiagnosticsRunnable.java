/*
 * Defers a profile-installer diagnostic. The callback, an integer code and an accompanying object
 * are captured now and passed to one of two static ProfileInstaller helpers when run.
 */
package app.core;

import androidx.profileinstaller.ProfileInstaller;

public final class DiagnosticsRunnable implements Runnable {
    public final int mode;
    public final ProfileInstaller.DiagnosticsCallback callback;
    public final int resultCode;
    public final Object data;

    public DiagnosticsRunnable(ProfileInstaller.DiagnosticsCallback callback, int i, Object obj,int mode) {
        this.mode = mode;
        this.callback = callback;
        this.resultCode = i;
        this.data = obj;
    }

    @Override
    public final void run() {
        // Mode 0 selects the first helper, and every other mode selects the second.
        switch (mode) {
            case 0:
                ProfileInstaller.ᇈ(callback, resultCode, data);
            break;
            default:
                ProfileInstaller.ඇ(callback, resultCode, data);
            break;
        }
    }
}
