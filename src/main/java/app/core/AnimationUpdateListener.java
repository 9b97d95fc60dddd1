/*
 * Applies each frame of a ValueAnimator to a target whose type depends on kind; a target of the
 * wrong type makes the cast fail on the first frame. Kinds 0 and 1 use a FadeScaleAnimator: kind 0
 * reaches it through an AnimHost's fadeScale field, and kind 1 is given it directly. They move its
 * view in opposite directions between zero and full alpha and scale, and between the stored offset
 * and the origin. Kind 2 only asks a DrawerPopupView to redraw. Any other kind first stores the
 * animated Integer into the FullScreenPopupView, then asks it to redraw.
 */
package app.core;

import android.animation.ValueAnimator;

import com.lxj.xpopup.core.DrawerPopupView;
import com.lxj.xpopup.impl.FullScreenPopupView;

/**
 * Animator update listener: kinds 0 and 1 run a fade/scale/scroll enter and exit animation,
 * kinds 2 and others redraw a popup view.
 */
public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public AnimationUpdateListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Object obj = target;
        switch (kind) {
            case 0:
                float animatedFraction = valueAnimator.getAnimatedFraction();
                // Enter: fades and scales in while scrolling from the offset to 0.
                FadeScaleAnimator fadeScale = ((AnimHost) obj).fadeScale;
                fadeScale.view.setAlpha(animatedFraction);
                // IntEvaluator gives start + fraction * (end - start), so offsetX 100 at fraction
                // 0.25 scrolls to x = 75 and reaches 0 at fraction 1.
                fadeScale.view.scrollTo(fadeScale.intEvaluator.evaluate(animatedFraction, Integer.valueOf(fadeScale.offsetX), 0), fadeScale.intEvaluator.evaluate(animatedFraction, Integer.valueOf(fadeScale.offsetY), 0));
                fadeScale.view.setScaleX(animatedFraction);
                // With skipScaleY set, only the width scales and the height stays as it was.
                if (!fadeScale.skipScaleY) {
                    fadeScale.view.setScaleY(animatedFraction);
                }
                return;
            case 1:
                float animatedFraction2 = valueAnimator.getAnimatedFraction();
                // Exit: fades and scales out while scrolling from 0 to the offset.
                FadeScaleAnimator ue2 = (FadeScaleAnimator) obj;
                ue2.view.setAlpha(1.0f - animatedFraction2);
                // This is the reverse of kind 0: offsetX 100 at fraction 0.25 scrolls to x = 25
                // and ends at the full offset.
                ue2.view.scrollTo(ue2.intEvaluator.evaluate(animatedFraction2, 0, Integer.valueOf(ue2.offsetX)), ue2.intEvaluator.evaluate(animatedFraction2, 0, Integer.valueOf(ue2.offsetY)));
                ue2.view.setScaleX(1.0f - animatedFraction2);
                if (!ue2.skipScaleY) {
                    ue2.view.setScaleY(1.0f - animatedFraction2);
                }
                return;
            case 2:
                DrawerPopupView drawerPopupView = (DrawerPopupView) obj;
                ((Integer) valueAnimator.getAnimatedValue()).intValue();
                drawerPopupView.getClass();
                drawerPopupView.postInvalidate();
                return;
            // The value is stored before postInvalidate so that the redraw it queues reads this
            // frame's value.
            default:
                ((FullScreenPopupView) obj).ข = (Integer) valueAnimator.getAnimatedValue();
                ((FullScreenPopupView) obj).postInvalidate();
                return;
        }
    }
}
