/*
 * Runs one of two jobs against an interstitial ad holder, chosen by an action code fixed at
 * construction: action 0 destroys and clears the holder's interstitial, and any other action
 * reports a win to it with the holder's CPM.
 */
package app.core;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

public final class AdTaskRunnable implements Runnable {
    public final int action;
    public final InterstitialAdHolder owner;

    public AdTaskRunnable(InterstitialAdHolder interstitialAdHolder, int i) {
        this.action = i;
        this.owner = interstitialAdHolder;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                UnifiedInterstitialAD interstitial = this.owner.interstitial;
                if (interstitial != null) {
                    interstitial.destroy();
                    // Clearing the reference after destroy means a second run of action 0 does
                    // nothing.
                    this.owner.interstitial = null;
                    return;
                }
                return;
            default:
                // Unlike action 0, this branch assumes the interstitial is still set; the CPM is
                // narrowed to int by the cast.
                this.owner.interstitial.sendWinNotification((int) this.owner.getCpm());
                return;
        }
    }
}
