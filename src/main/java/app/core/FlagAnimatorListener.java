/*
 * Keeps PopupAnimator.animating in step with an animation's lifecycle. It sets the flag to true
 * when the animation starts and to false when it ends, each time after the adapter's default
 * handler has run.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class FlagAnimatorListener extends AnimatorListenerAdapter {
    /**
     * Selects a switch branch in both callbacks, but both branches do the same thing, so every
     * kind value behaves the same way.
     */
    public final int kind;
    public final PopupAnimator animator;

    public FlagAnimatorListener(PopupAnimator popupAnimator, int i) {
        this.kind = i;
        this.animator = popupAnimator;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 0:
                super.onAnimationEnd(animator);
                // A cancelled Animator also reaches onAnimationEnd, after onAnimationCancel, so
                // the flag is cleared on cancellation as well.
                this.animator.animating = false;
                return;
            default:
                super.onAnimationEnd(animator);
                this.animator.animating = false;
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        switch (this.kind) {
            case 0:
                super.onAnimationStart(animator);
                this.animator.animating = true;
                return;
            default:
                super.onAnimationStart(animator);
                this.animator.animating = true;
                return;
        }
    }
}
