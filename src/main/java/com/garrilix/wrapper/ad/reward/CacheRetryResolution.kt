package com.garrilix.wrapper.ad.reward

private data class CacheRetryResolution(
    val failureClass: JlRewardAdMgr.CacheFailureClass,
    val delayMs: Long?
)
