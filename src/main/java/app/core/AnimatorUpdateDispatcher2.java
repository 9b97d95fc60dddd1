/*
 * Forwards each value-animator update to one of three static methods on ao, chosen by the kind
 * fixed at construction, passing the target and the animator along.
 */
package app.core;

import android.animation.ValueAnimator;

import com.sigmob.sdk.base.views.ao;

public final class AnimatorUpdateDispatcher2 implements ValueAnimator.AnimatorUpdateListener {

    public final int kind;
    public final ao target;

    public AnimatorUpdateDispatcher2(ao target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (kind) {
            case 0: ao.ရ(target, valueAnimator);
                return;
            case 1: ao.ᇈ(target, valueAnimator);
                return;
            // Any kind other than 0 or 1, including negative ones, lands here.
            default: ao.ඇ(target, valueAnimator);
        }
    }
}
