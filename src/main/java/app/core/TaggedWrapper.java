/*
 * Pairs an arbitrary value with an int tag, both fixed at construction.
 */
package app.core;

public final class TaggedWrapper extends TaggedBase {
  public final int tag;
  public final Object value;

  public TaggedWrapper(Object value, int tag) {
    super();
    this.tag = tag;
    this.value = value;
  }
}
