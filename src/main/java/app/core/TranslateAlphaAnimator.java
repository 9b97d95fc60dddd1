/*
 * Slides and fades a popup view. initAnimator saves the view's resting translation, makes it
 * transparent and moves it one measured width or height toward the side named by popupAnimation,
 * then saves that offset as the hidden position. animateShow moves the view back to its resting
 * position and fades it in, and animateDismiss moves it to the hidden position and fades it out.
 * Both use the positions initAnimator saved, so it has to run first. Dismissal attaches a
 * FlagAnimatorListener and does nothing while animating is set.
 */
package app.core;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.lxj.xpopup.enums.PopupAnimation;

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
        // Read before the switch changes translation, so showing goes back to where the view was
        // laid out.
        originTranslationX = view.getTranslationX();
        originTranslationY = view.getTranslationY();
        view.setAlpha(0);
        // Other popupAnimation values leave translation as it is, so the hidden position equals
        // the resting one and the view only fades.
        switch (popupAnimation) {
            case TranslateAlphaFromLeft: {
                // Moves the view one full width to the left; a measured width of 300 gives
                // translationX -300. A view not yet measured has size 0 and would not slide.
                view.setTranslationX(-view.getMeasuredWidth());
                break;
            }
            case TranslateAlphaFromTop: {
                view.setTranslationY(-view.getMeasuredHeight());
                break;
            }
            case TranslateAlphaFromRight: {
                view.setTranslationX(view.getMeasuredWidth());
                break;
            }
            case TranslateAlphaFromBottom: {
                view.setTranslationY(view.getMeasuredHeight());
                break;
            }
        }
        // Saved after the offset so dismissal goes back to the same starting point that showing
        // left from.
        hiddenTranslationX = view.getTranslationX();
        hiddenTranslationY = view.getTranslationY();
    }

    @Override
    public void animateShow() {
        view.animate()
                .translationX(originTranslationX)
                .translationY(originTranslationY)
                .alpha(1f)
                .setInterpolator(new FastOutSlowInInterpolator())
                .setDuration(duration)
                .withLayer()
                .start();
    }

    @Override
    public void animateDismiss() {
        // Does nothing while the dismiss animation runs, so repeated calls start no second one.
        if (animating) return;
        ViewPropertyAnimator animator = view.animate()
                .translationX(hiddenTranslationX)
                .translationY(hiddenTranslationY)
                .alpha(0f)
                .setInterpolator(new FastOutSlowInInterpolator())
                .setDuration(duration)
                .withLayer();
        animator.setListener(new FlagAnimatorListener(this, 1));
        animator.start();
    }
}
