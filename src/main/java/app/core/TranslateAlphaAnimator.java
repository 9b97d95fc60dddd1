package app.core;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.lxj.xpopup.enums.PopupAnimation;

/**
 * Slides the target in from one edge by its own measured size while fading it in, and reverses
 * both on dismiss.
 */
public final class TranslateAlphaAnimator extends PopupAnimator {
    public float hiddenTranslationX;
    public float hiddenTranslationY;
    public float originTranslationX;
    public float originTranslationY;

    public TranslateAlphaAnimator(View target, int animationDuration, PopupAnimation popupAnimation) {
        super(target, animationDuration, popupAnimation);
    }

    @Override
    public void initAnimator() {
        // Saved before any offset is applied, so animateShow returns the view to where it rested.
        originTranslationX = target.getTranslationX();
        originTranslationY = target.getTranslationY();
        target.setAlpha(0);
        switch (popupAnimation) {
            case TranslateAlphaFromLeft: {
                // The offset uses the measured size, so the view must be measured first. A size of
                // 0 leaves only the fade.
                target.setTranslationX(-target.getMeasuredWidth());
                break;
            }
            case TranslateAlphaFromTop: {
                target.setTranslationY(-target.getMeasuredHeight());
                break;
            }
            case TranslateAlphaFromRight: {
                target.setTranslationX(target.getMeasuredWidth());
                break;
            }
            case TranslateAlphaFromBottom: {
                target.setTranslationY(target.getMeasuredHeight());
                break;
            }
        }
        // Read after the switch, so for any other animation type the hidden position equals the
        // origin and only alpha changes.
        hiddenTranslationX = target.getTranslationX();
        hiddenTranslationY = target.getTranslationY();
    }

    @Override
    public void animateShow() {
        target.animate()
                .translationX(originTranslationX)
                .translationY(originTranslationY)
                .alpha(1f)
                .setInterpolator(new FastOutSlowInInterpolator())
                .setDuration(animationDuration)
                .withLayer()
                .start();
    }

    @Override
    public void animateDismiss() {
        // Does nothing once isDismiss is set, so repeated calls start no second animation.
        if (isDismiss) return;
        ViewPropertyAnimator animator = target.animate()
                .translationX(hiddenTranslationX)
                .translationY(hiddenTranslationY)
                .alpha(0f)
                .setInterpolator(new FastOutSlowInInterpolator())
                .setDuration(animationDuration)
                .withLayer();
        animator.setListener(new FlagAnimatorListener(this, 1));
        animator.start();
    }
}
