/*
 * Lets subclasses implement only onAnimationEnd. The start and repeat callbacks are empty and
 * final, so a subclass cannot override them.
 */
package app.core;

import android.view.animation.Animation;

public abstract class EmptyAnimationListener implements Animation.AnimationListener {
    @Override
    public final void onAnimationStart(Animation animation) {}

    @Override
    public final void onAnimationRepeat(Animation animation) {}
}
