package com.garrilix.wrapper.ad.reward

/** Outcome of trying to start a cache load: the load started, or a stale one holds the slot. */
internal data class AttemptResult(val task: CacheLoadTask? = null, val stale: Boolean = false)
