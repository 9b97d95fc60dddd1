/*
 * Makes RetryDelays either from the shared EMPTY instance or from millisecond delays kept in the
 * given order.
 */
package app.core

import kotlin.jvm.internal.DefaultConstructorMarker

class RetryPolicyFactory(marker: DefaultConstructorMarker?) {

    val NONE: RetryDelays get() = RetryDelays.EMPTY

    fun of(vararg delaysMs: Long): RetryDelays = RetryDelays(delaysMs.toList())

}
