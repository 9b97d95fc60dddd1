/*
 * Runnable that calls one of two static methods of the Sigmob interstitial class on the held
 * target: mode 0 selects the first method, and any other mode selects the second.
 */
package app.core;

import com.sigmob.sdk.newInterstitial.i;

public final class SigmobRunnable implements Runnable {
    public final int mode;
    public final i target;

    public SigmobRunnable(i iVar, int i) {
        this.mode = i;
        this.target = iVar;
    }

    @Override
    public final void run() {
        int i = this.mode;
        i iVar = this.target;
        switch (i) {
            case 0:
                com.sigmob.sdk.newInterstitial.i.ඇ(iVar);
                break;
            default:
                com.sigmob.sdk.newInterstitial.i.ᇈ(iVar);
                break;
        }
    }
}
