/*
 * Value record of one interstitial-full ad candidate: queue order, eligibility flags, raw eCPM
 * text and load time.
 */
package app.core

data class InterFullCandidateObservation(
    val ad: JlInterstitialFullAd,
    val queueOrder: Int,
    val reusable: Boolean,
    val sourceMatches: Boolean,
    val hardExpired: Boolean,
    val ready: Boolean,
    val rawEcpm: String?,
    val loadedTimestamp: Long
)
