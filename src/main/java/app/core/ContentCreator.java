/*
 * Creates the Lottie content for a shape source by returning a LottieCallbackBinding for the
 * drawable, layer and this creator; animationName is not kept.
 */
package app.core;

public final class ContentCreator
  implements AnimationFactory
{
  public final ValueSource source;

  public ContentCreator(String animationName, PathShapeHolder source)
  {
    this.source = source;
  }

  @Override
  public final AnimationResult create(com.airbnb.lottie.u11c8 drawable, LottieComposition composition, BaseLayer parentLayer)
  {
    return new LottieCallbackBinding(drawable, parentLayer, this);
  }
}
