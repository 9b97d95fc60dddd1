/*
 * Runnable that acts on the owner's splash ad, read at run time and skipped when null: kind 0
 * sends a win notification with the owner's CPM, and any other kind reports that the zoom-out
 * animation finished.
 */
package app.core;

import com.qq.e.ads.splash.SplashAD;

public final class SplashAdTask implements Runnable {

    public final int kind;
    public final AdContainer owner;

    public SplashAdTask(AdContainer owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        AdContainer owner = this.owner;
        switch (kind) {
            case 0: {
                SplashAD splashAd = owner.splashAd;
                if (splashAd != null) {
                    // getCpm is narrowed to int by the cast before it is sent.
                    splashAd.sendWinNotification((int) owner.getCpm());
                }
                return;
            }
            default: {
                SplashAD splashAd = owner.splashAd;
                if (splashAd != null) {
                    splashAd.zoomOutAnimationFinish();
                }
                return;
            }
        }
    }
}
