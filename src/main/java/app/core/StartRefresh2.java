/*
 * Value object for a start-refresh decision tagged with a generation number; equality and hashing
 * use only that number.
 */
package app.core;

public final class StartRefresh2 extends core.ListenerDecision {
  public final long generation;

  public StartRefresh2(long generation) {
    this.generation = generation;
  }

  /**
   * Ignores this instance's value and returns a new object with the given generation.
   */
  public final StartRefresh2 copy(long generation) {
    return new StartRefresh2(generation);
  }

  @Override
  public final boolean equals(Object target) {
    if (this == target) {
      return true;
    }
    if (!(target instanceof StartRefresh2)) {
      return false;
    }
    StartRefresh2 other = (StartRefresh2) target;
    return this.generation == other.generation;
  }

  /**
   * Matches equals: Long.hashCode folds the high and low 32 bits, so generation 5 hashes to 5 and
   * equal generations always hash alike.
   */
  @Override
  public final int hashCode() {
    return Long.hashCode(generation);
  }

  @Override
  public final String toString() {
    return StringUtils.concat(new StringBuilder("StartRefresh(generation="), generation, ")");
  }
}
