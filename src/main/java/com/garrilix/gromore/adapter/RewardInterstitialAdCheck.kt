/*
 * Predicate that is true only while the tracker's generation equals acceptedGeneration and the
 * adapter still treats requestUid as current.
 */
package com.garrilix.gromore.adapter

class RewardInterstitialAdCheck(
    val acceptedGeneration: Long?,
    val adapter: GromoreAdapter,
    val requestUid: String
) : () -> Boolean {

    override fun invoke(): Boolean {
        return GromoreAdapter.modeGenerationTracker.currentGeneration() == acceptedGeneration &&
                adapter.isMode4RequestUidCurrent(requestUid)
    }
}
