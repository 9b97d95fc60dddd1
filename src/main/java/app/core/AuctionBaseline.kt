package app.core

/** The cached Mode 4 interstitial a refresh probe is measured against, and its age when the probe started. */
data class AuctionBaseline(val candidate: JlInterstitialFullAd, val candidateAgeMs: Long)
