package app.core

import com.garrilix.wrapper.ad.cache.AdCachePolicyKind

/** Matching of cache task keys against a policy kind and the Mode 4 generation in force. */
object AdCacheKeys {
    /**
     * True for a task of [kind] that does not belong to [activeGeneration] (every task of the kind
     * when no generation is active): the tasks a generation switch retires.
     */
    @JvmStatic
    fun matchesPolicy(taskKey: AdCacheTaskKey, kind: AdCachePolicyKind, activeGeneration: Long?): Boolean =
        taskKey.policyId == kind.policyId && (activeGeneration == null || taskKey.modeGeneration != activeGeneration)
}
