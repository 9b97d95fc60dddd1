package app.core

/** A cached reward ad as judged at one moment: its queue position, readiness, expiry and eCPM. */
class RewardCandidate(
    val ad: AdSource,
    val index: Int,
    val ready: Boolean,
    val matches: Boolean,
    val expired: Boolean,
    val adReady: Boolean,
    val ecpm: Float,
    val loadedTimestamp: Long,
)
