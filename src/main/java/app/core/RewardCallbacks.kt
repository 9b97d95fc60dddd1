package app.core

import com.garrilix.wrapper.ad.exception.JlAdException

/** Hands a show request's failure (reward or interstitial) to its result callback. */
object RewardCallbacks {
    @JvmStatic
    fun <T> dispatchFailure(
        code: Int,
        message: String,
        callback: (Boolean, T?, JlAdException?) -> Unit,
        success: Boolean,
        ad: T?,
    ) {
        callback(success, ad, JlAdException(code, message))
    }
}
