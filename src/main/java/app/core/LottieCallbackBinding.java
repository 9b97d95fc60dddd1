/*
 * Ties a created animation to a drawable. The constructor adds the animation to the layer and
 * listens for its updates, and each update invalidates the drawable.
 */
package app.core;

import java.util.List;

public final class LottieCallbackBinding implements UpdateListener, AnimationResult {
    public ShapeData animationDrawableRef;
    public final com.airbnb.lottie.u11c8 drawable;
    public final BaseAnimation listener;

    public LottieCallbackBinding(com.airbnb.lottie.u11c8 drawable, BaseLayer layer, ContentCreator content) {
        this.drawable = drawable;
        content.getClass();
        listener = content.source.createAnimation();
        layer.addAnimation(listener);
        listener.addUpdateListener(this);
    }

    @Override
    public final void invalidate() {
        drawable.invalidateSelf();
    }

    @Override
    public final void onLayersChanged(List list, List list1) {
    }

    public static int floorMod(int dividend, int divisor) {
        int quotient = dividend / divisor;
        // Floor modulo, where the result takes the divisor's sign. For floorMod(-7, 3) the
        // quotient is -2; the signs differ and -6 is not -7, so the quotient drops to -3 and the
        // result is -7 + 9 = 2.
        return dividend - ((dividend ^ divisor) < 0 && quotient * divisor != dividend ? quotient - 1 : quotient) * divisor;
    }
}
