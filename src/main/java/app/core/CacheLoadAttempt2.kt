/*
 * Pairs an optional CacheLoadTask token with a blocking flag, defaulting to null and false.
 */
package app.core

import com.garrilix.wrapper.ad.reward.CacheLoadTask

internal data class CacheLoadAttempt2(
    val token: CacheLoadTask? = null,
    val blockedByDifferentTask: Boolean = false
) {
    override fun toString(): String =
        "CacheLoadAttempt(token=$token, blockedByDifferentTask=$blockedByDifferentTask)"
}
