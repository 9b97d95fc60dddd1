/*
 * A stateless singleton decision value: equality is by type alone, so every AwaitRefresh compares
 * equal to the others and all share one constant hash code.
 */
package app.core;

public final class AwaitRefresh extends core.ListenerDecision {

  public static final AwaitRefresh INSTANCE = new AwaitRefresh();

  @Override
  public final String toString() {
    return "AwaitRefresh";
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof AwaitRefresh)) {
      return false;
    }
    AwaitRefresh other1 = (AwaitRefresh) other;
    return true;
  }

  @Override
  public final int hashCode() {
    return -453126191;
  }
}
