/*
 * Pairs a cache failure class with an optional delay in milliseconds.
 */
package com.garrilix.wrapper.ad.interstitialfull

internal data class CacheRetryResolution(
    val failureClass: InterFullAdHelper.CacheFailureClass,
    val delayMs: Long?,
)
