/*
 * Fades a popup view in and out. initAnimator sets alpha to 0, animateShow animates it to 1, and
 * animateDismiss animates it to 0 over the same duration. Both animations use withLayer, which
 * gives the view a hardware layer only while the animation runs.
 */
package app.core;

import android.view.View;
import android.view.ViewPropertyAnimator;

import com.lxj.xpopup.enums.PopupAnimation;

public final class FadeAnimator extends BasePopupAnimator {
    public FadeAnimator(View view, int i, PopupAnimation popupAnimation) {
        super(view, i, popupAnimation);
    }

    @Override
    public final void animateShow() {
        this.view.animate().alpha(1.0f).setDuration(this.duration).withLayer().start();
    }

    @Override
    public final void animateDismiss() {
        // While the fade-out runs, further calls start no second fade.
        if (this.animating) {
            return;
        }
        ViewPropertyAnimator withLayer = this.view.animate().alpha(0.0f).setDuration(this.duration).withLayer();
        // Only the fade-out gets a listener: FlagAnimatorListener with mode 1.
        withLayer.setListener(new FlagAnimatorListener(this, 1));
        withLayer.start();
    }

    @Override
    public final void initAnimator() {
        // Must run before animateShow; otherwise the fade-in starts from whatever alpha the view
        // already has.
        this.view.setAlpha(0.0f);
    }
}
