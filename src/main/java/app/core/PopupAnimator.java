package app.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;

/**
 * Show animation of a popup's content view; a popup hands one back from getPopupAnimator().
 */
public abstract class PopupAnimator {
    public final View view;
    public final int duration;
    public final PopupAnimation popupAnimation;
    /** True while a dismiss animation runs (set by its FlagAnimatorListener). */
    public boolean animating;
    /** True once a show animation has finished (FadeScaleAnimator). */
    public boolean isShow;

    public PopupAnimator(View view, int duration, PopupAnimation popupAnimation) {
        this.view = view;
        this.duration = duration;
        this.popupAnimation = popupAnimation;
    }

    /** Puts the view in its hidden start state. */
    public abstract void initAnimator();

    public abstract void animateShow();

    public abstract void animateDismiss();
}
