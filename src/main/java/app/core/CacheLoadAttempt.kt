/*
 * Bundles an optional interstitial cache entry with two failure flags, each defaulting to empty or
 * false.
 */
package app.core

import com.garrilix.wrapper.ad.interstitialfull.InterstitialCacheEntry

internal data class CacheLoadAttempt(
    val token: InterstitialCacheEntry? = null,
    val blockedByDifferentTask: Boolean = false,
    val registrationFailed: Boolean = false
)
