/*
 * Holds an unmodifiable copy of retry delays checked to be positive and strictly increasing:
 * of(100, 200) is accepted, while of(200, 200) and of(0) throw IllegalArgumentException.
 */
package app.core

import java.util.Collections

class RetryDelays(delays: List<Long>) {
  init {
    var previousDelay: Long = 0

    for (delay in delays) {
      require(delay > 0) { "retry delay must be positive" }
      require(delay > previousDelay) { "retry delays must be strictly increasing" }
      previousDelay = delay
    }
  }

  @JvmField
  val delays: List<Long> = Collections.unmodifiableList(ArrayList(delays))

  companion object {
    @JvmField
    val EMPTY = RetryDelays(emptyList())

    @JvmStatic
    fun of(vararg delays: Long): RetryDelays = RetryDelays(delays.toList())
  }
}
