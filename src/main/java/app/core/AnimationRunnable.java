/*
 * Performs one of two steps of a popup's scale-and-alpha animation, chosen by mode. Mode 0 places
 * the view's pivot according to the holder's popupAnimation value. Any other mode animates scale
 * and alpha up to 1. Mode 0 reads measured width and height, so its pivots make sense only once
 * the view has been measured.
 */
package app.core;

import android.view.View;
import android.view.animation.OvershootInterpolator;

public final class AnimationRunnable implements Runnable {
    public final int mode;

    public final PopupAnimatorHolder animator;

    public AnimationRunnable(PopupAnimatorHolder popupAnimatorHolder, int i) {
        this.mode = i;
        this.animator = popupAnimatorHolder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        BasePopupAnimator popupAnimator = this.animator;
        switch (i) {
            case 0:
                // Place the pivot at the corner or center the popup animation starts from
                switch (popupAnimator.popupAnimation) {
                    case ScaleAlphaFromCenter:
                        // Example: a measured 200 by 100 view gets its pivot at (100, 50).
                        popupAnimator.view.setPivotX(popupAnimator.view.getMeasuredWidth() / 2.0f);
                        popupAnimator.view.setPivotY(popupAnimator.view.getMeasuredHeight() / 2.0f);
                        break;
                    case ScaleAlphaFromLeftTop:
                        popupAnimator.view.setPivotX(0.0f);
                        popupAnimator.view.setPivotY(0.0f);
                        break;
                    case ScaleAlphaFromRightTop:
                        // A right-hand corner uses the full measured width as pivot X; for a
                        // 200-wide view that is 200.
                        popupAnimator.view.setPivotX(popupAnimator.view.getMeasuredWidth());
                        popupAnimator.view.setPivotY(0.0f);
                        break;
                    case ScaleAlphaFromLeftBottom:
                        popupAnimator.view.setPivotX(0.0f);
                        popupAnimator.view.setPivotY(popupAnimator.view.getMeasuredHeight());
                        break;
                    case ScaleAlphaFromRightBottom:
                        popupAnimator.view.setPivotX(popupAnimator.view.getMeasuredWidth());
                        popupAnimator.view.setPivotY(popupAnimator.view.getMeasuredHeight());
                        break;
                    // Any other animation value leaves the pivot as it was.
                    default:
                        break;
                }
                return;
            default:
                View view = popupAnimator.view;
                // Runs for the holder's duration with an OvershootInterpolator of tension 1.0, so
                // the values briefly pass their targets before settling at 1.
                view.animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f).setDuration(popupAnimator.duration).setInterpolator(new OvershootInterpolator(1.0f)).start();
                return;
        }
    }
}
