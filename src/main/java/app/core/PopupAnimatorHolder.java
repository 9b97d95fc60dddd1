package app.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;

/**
 * Scales and fades the popup content in from its pivot (the centre for ScaleAlphaFromCenter) and
 * back out on dismiss.
 */
public class PopupAnimatorHolder extends BasePopupAnimator {
    public PopupAnimatorHolder(View view, int duration, PopupAnimation popupAnimation) {
        super(view, duration, popupAnimation);
    }

    @Override
    public void initAnimator() {
        view.setScaleX(0.85f);
        view.setScaleY(0.85f);
        view.setAlpha(0f);
        view.post(new AnimationRunnable(this, 0));
    }

    @Override
    public void animateShow() {
        view.post(new AnimationRunnable(this, 1));
    }

    @Override
    public void animateDismiss() {
        view.animate().scaleX(0.85f).scaleY(0.85f).alpha(0f).setDuration(duration).start();
    }
}
