/*
 * Turns one cache-map entry into a lazy sequence over its queue's ads, nulls included, in a form
 * that suits flatMap across entries.
 */
package com.garrilix.wrapper.ad.reward

import app.core.AdCacheCompatibilityKey
import app.core.JlRewardAd
import java.util.concurrent.ConcurrentLinkedQueue

/** 将缓存队列展开为序列 */
internal class MaxEcpmQueueSelector :
    (MutableMap.MutableEntry<AdCacheCompatibilityKey, ConcurrentLinkedQueue<out JlRewardAd?>>) -> Sequence<JlRewardAd?> {
    override fun invoke(it: MutableMap.MutableEntry<AdCacheCompatibilityKey, ConcurrentLinkedQueue<out JlRewardAd?>>): Sequence<JlRewardAd?> {
        // The sequence walks the concurrent queue's weakly consistent iterator, so ads added or
        // removed during the walk may or may not appear.
        return it.value.asSequence()
    }
}
