/*
 * A Runnable that passes its stored listener and exception to one of two static methods on e when
 * run: mode 0 calls e.ရ, and any other mode calls e.ඇ.
 */
package app.core;

import com.sigmob.sdk.base.network.e;

public final class NetworkErrorTask implements Runnable {

    public final int mode;
    public final e.b listener;
    public final Exception error;

    public NetworkErrorTask(e.b listener, Exception error, int mode) {
        this.mode = mode;
        this.listener = listener;
        this.error = error;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                e.ရ(listener, error);
                break;
            default:
                e.ඇ(listener, error);
                break;
        }
    }
}
