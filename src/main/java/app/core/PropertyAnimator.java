/*
 * Holds one reusable ViewTransform that evaluateState fills with the given values before handing
 * it to evaluate. Here, evaluate returns the fixed value passed at construction, which is null for
 * the no-argument constructor.
 */
package app.core;

public class PropertyAnimator {

  public final ViewTransform state = new ViewTransform();

  public final Object value;

  public PropertyAnimator() {
    this.value = null;
  }

  public PropertyAnimator(TintColorFilter value) {
    this.value = value;
  }

  public final Object evaluateState(
      float offsetX,
      float alpha,
      Object data,
      Object tag,
      float scaleX,
      float offsetY,
      float rotation) {
    // The same state object is overwritten on every call, so a caller that keeps it sees later
    // values.
    ViewTransform animationState = this.state;
    animationState.offsetX = offsetX;
    animationState.alpha = alpha;
    animationState.data = data;
    animationState.tag = tag;
    animationState.scaleX = scaleX;
    animationState.offsetY = offsetY;
    animationState.rotation = rotation;
    return this.evaluate(animationState);
  }

  // Returns the fixed value; subclasses may compute one from the state.
  public Object evaluate(ViewTransform state) {
    return this.value;
  }
}
