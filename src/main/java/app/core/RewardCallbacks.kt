package app.core

import com.garrilix.wrapper.ad.exception.JlAdException

/** Hands a reward show request's failure to its result callback. */
object RewardCallbacks {
    @JvmStatic
    fun dispatchFailure(
        code: Int,
        message: String,
        callback: (Boolean, AdSource?, JlAdException?) -> Unit,
        success: Boolean,
        ad: AdSource?,
    ) {
        callback(success, ad, JlAdException(code, message))
    }
}
