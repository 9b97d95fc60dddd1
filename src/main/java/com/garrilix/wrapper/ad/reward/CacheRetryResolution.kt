/*
 * Pairs a cache failure class with a retry delay in milliseconds, which may be null.
 */
package com.garrilix.wrapper.ad.reward

internal data class CacheRetryResolution(
    val failureClass: JlRewardAdMgr.CacheFailureClass,
    val delayMs: Long?
)
