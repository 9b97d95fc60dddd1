/*
 * Runs its own message loop; handler is assigned on this thread after Looper.prepare, so it stays
 * null until run has started.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

public final class LooperThread extends Thread {
    public Handler handler;

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        Looper.prepare();
        this.handler = new Handler();
        Looper.loop();
    }
}
