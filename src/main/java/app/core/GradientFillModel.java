/*
 * Holds nine optional sub-models for a gradient fill, but create always returns null, so this
 * model adds no drawable content to a layer.
 */
package app.core;

import com.airbnb.lottie.LottieDrawable;

public final class GradientFillModel implements AnimationFactory {
  public final PathTrimmer shapeAnimation;
  public final PageState opacityModel;
  public final MultiModeList startModel;
  public final PathShapeHolder widthModel;
  public final MultiModeList endModel;
  public final PathShapeHolder radiusModel;
  public final PathShapeHolder offsetModel;
  public final PathShapeHolder dashModel;
  public final PathShapeHolder extraModel;
  public boolean hasChanged = false;

  public GradientFillModel() {
    // The no-argument form leaves every sub-model null.
    this(null, null, null, null, null, null, null, null, null);
  }

  /**
   * Each argument is stored as given, and any of them may be null.
   */
  public GradientFillModel(
      PathTrimmer shapeAnimation,
      PageState opacityModel,
      MultiModeList startModel,
      PathShapeHolder widthModel,
      MultiModeList endModel,
      PathShapeHolder radiusModel,
      PathShapeHolder offsetModel,
      PathShapeHolder dashModel,
      PathShapeHolder extraModel) {
    this.shapeAnimation = shapeAnimation;
    this.opacityModel = opacityModel;
    this.startModel = startModel;
    this.widthModel = widthModel;
    this.endModel = endModel;
    this.radiusModel = radiusModel;
    this.offsetModel = offsetModel;
    this.dashModel = dashModel;
    this.extraModel = extraModel;
  }

  /**
   * Returns null for any drawable, composition or layer, without reading the sub-models.
   */
  @Override
  public final AnimationResult create(LottieDrawable lottieDrawable, LottieComposition composition, BaseLayer layer) {
    return null;
  }
}
