package app.core

import com.garrilix.wrapper.ad.exception.JlAdException

/** Outcome of one ad load in a bidding: whether it loaded, the ad, and the error if not. */
data class RewardResult(val isSuccess: Boolean, val ad: Any?, val error: JlAdException?)
