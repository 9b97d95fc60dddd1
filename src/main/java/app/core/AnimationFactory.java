/*
 * Single-method factory that builds an AnimationResult from a Lottie drawable, its composition and
 * a layer.
 */
package app.core;

public interface AnimationFactory {
    AnimationResult create(com.airbnb.lottie.u11c8 lottieDrawable, LottieComposition composition, BaseLayer layer);
}
