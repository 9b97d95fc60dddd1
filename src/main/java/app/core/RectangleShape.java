/*
 * Describes a shape in one of two modes chosen by its constructor. Kind 0 holds a position, a
 * MultiModeList size and a scale. Kind 1 holds two PathShapeHolder values and a GradientFillModel.
 * create builds a RectangleContent for kind 0 and a ShapeContent otherwise, passing the shape
 * itself so the content can read its fields.
 */
package app.core;

import com.airbnb.lottie.LottieDrawable;

public final class RectangleShape implements AnimationFactory{

  public final String name;
  public final PathShapeHolder scale;
  public final Object size;
  public final PageState position;
  public final boolean filled;
  /**
   * Set only by the constructors, to 0 or 1, and drives both toString and create.
   */
  public final int kind;

  public RectangleShape(String s, PageState position, MultiModeList size, PathShapeHolder scale, boolean filled) {
    kind = 0;
    name = s;
    this.position = position;
    this.size = size;
    this.scale = scale;
    this.filled = filled;
  }

  public RectangleShape(String s, PathShapeHolder scale, PathShapeHolder position, GradientFillModel size, boolean filled) {
    kind = 1;
    name = s;
    this.scale = scale;
    this.position = position;
    this.size = size;
    this.filled = filled;
  }

  @Override
  public String toString() {
    // Only kind 0 gets custom text; kind 1 falls back to Object's class-and-hash form.
    switch (kind) {
      case 0:
        return "RectangleShape{"
                + "position=" + position
                + ", size="
                + (PageState) size + '}';
      default:
        return super.toString();
    }
  }

  /**
   * Creates a content object for the shape.
   */
  @Override
  public AnimationResult create(LottieDrawable drawable, LottieComposition composition, BaseLayer layer) {
    switch (kind) {
      case 0: return new RectangleContent(drawable, layer, this);
      default: return new ShapeContent(drawable, layer, this);
    }

  }
}
