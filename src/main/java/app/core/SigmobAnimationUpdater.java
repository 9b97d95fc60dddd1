/*
 * Forwards each animation frame to one of two static handlers on af, passing the stored owner and
 * the animator.
 */
package app.core;

import android.animation.ValueAnimator;

import com.sigmob.sdk.nativead.af;

public final class SigmobAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final af owner;

    public final int mode;

    public SigmobAnimationUpdater(af bridge, int mode) {
        this.mode = mode;
        this.owner = bridge;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        int originalBits = this.mode;
        af nativeDownloadActivity = this.owner;
        // Mode 0 selects one handler; every other value, including negatives, selects the other.
        if (originalBits == 0) {
            af.ඇ(nativeDownloadActivity, animator);
        } else {
            af.ᇈ(nativeDownloadActivity, animator);
        }
    }
}
