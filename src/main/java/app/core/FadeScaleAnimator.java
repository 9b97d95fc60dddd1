/*
 * Animates a popup view in and out by fading and scaling it. initAnimator zeroes alpha and scale,
 * then posts a fade-in of alpha alone. animateShow grows alpha and scale together from 0 to 1, and
 * animateDismiss shrinks only the scale back to 0. The shared isShow flag becomes true when the
 * show animation ends and false when the dismiss animation ends, and animateShow returns early
 * while it is true. Setting skipScaleY leaves the Y scale untouched, so only the width animates.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.lxj.xpopup.enums.PopupAnimation;

/**
 * Description: 透明度+缩放动画
 */
public final class FadeScaleAnimator extends PopupAnimator {
    public final IntEvaluator intEvaluator = new IntEvaluator();
    public int offsetY;
    public int offsetX;
    /**
     * When true, the Y scale is neither zeroed at init nor animated, so it keeps whatever value
     * the view already had.
     */
    public boolean skipScaleY = false;
    public FadeScaleAnimator(View target, int animationDuration, PopupAnimation popupAnimation) {
        super(target, animationDuration, popupAnimation);
    }

    @Override
    public final void initAnimator() {
        view.setAlpha(0f);
        view.setScaleX(0f);
        if(!skipScaleY)view.setScaleY(0f);
        // Posting defers the fade-in to the view's message queue, so it starts after initAnimator
        // returns rather than inside it.
        view.post(this::alphaInternal);
    }

    @Override
    public final void animateShow() {
        // This guard only stops a show after a previous show has finished, because isShow is set
        // in onAnimationEnd; a second call while the first animation is still running starts
        // another animator.
        if (isShow) {
            return;
        }
        ValueAnimator alphaAnimator =  ValueAnimator.ofFloat(0, 1);
        alphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isShow = true;
            }
        });
        alphaAnimator.addUpdateListener(animation -> {
            // At an animated value of 0.5 the view is half transparent and half size on each
            // animated axis.
            Float percentage = (Float) animation.getAnimatedValue();
            view.setAlpha(percentage);
            view.setScaleX(percentage);
            if(!skipScaleY) view.setScaleY(percentage);
        });
        alphaAnimator.setDuration(duration).setInterpolator(new FastOutSlowInInterpolator());
        alphaAnimator.start();
    }

    @Override
    public final void animateDismiss() {
        // Dismiss animates scale only, so alpha stays at its last value and the view remains
        // opaque while it collapses to zero size.
        view.post(this::unScaleInternal);
    }

    private void alphaInternal(){
        // This fades alpha only; scale is still 0 from initAnimator, so the view has no visible
        // size until animateShow scales it up.
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0f, 1f);
        alphaAnimator.addUpdateListener(animation -> {
            Float percentage = (Float) animation.getAnimatedValue();
            view.setAlpha(percentage);
        });
        alphaAnimator.setDuration(duration).start();
    }

    private void unScaleInternal(){
        ValueAnimator alphaAnimator =  ValueAnimator.ofFloat(1f, 0f);
        alphaAnimator.addUpdateListener(animation -> {
            Float percentage = (Float) animation.getAnimatedValue();
            view.setScaleX(percentage);
            if(!skipScaleY) view.setScaleY(percentage);
        });
        alphaAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isShow = false;
            }
        });
        alphaAnimator.setDuration(duration).start();
    }
}
