package app.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;

/**
 * The popup animator under the name some popups declare for getPopupAnimator().
 */
public abstract class BasePopupAnimator extends PopupAnimator {
    public BasePopupAnimator(View view, int duration, PopupAnimation popupAnimation) {
        super(view, duration, popupAnimation);
    }
}
