/*
 * Entry predicate for the cache map. It keeps only queues whose compatibility key carries the uid
 * generation captured when the filter was built.
 */
package com.garrilix.wrapper.ad.reward

import app.core.AdCacheCompatibilityKey
import app.core.JlRewardAd
import java.util.concurrent.ConcurrentLinkedQueue

/** 仅保留当前 uid 世代的缓存条目 */
internal class MaxEcpmGenerationFilter(private val observedUidGeneration: Long) :
    (MutableMap.MutableEntry<AdCacheCompatibilityKey, ConcurrentLinkedQueue<out JlRewardAd?>>) -> Boolean {
    override fun invoke(entry: MutableMap.MutableEntry<AdCacheCompatibilityKey, ConcurrentLinkedQueue<out JlRewardAd?>>): Boolean {
        // Exact equality, so both older and newer generations are rejected.
        return entry.key.uidGeneration == observedUidGeneration
    }
}
