/*
 * Decides whether a failed Cronet attempt may be replayed. A forced debug failure or a
 * safeToReplay CronetAttemptException always may; otherwise it depends on
 * EmptyStringSetHolder.EMPTY_STRINGS.
 */
package com.prilarix.sdk.interceptor

import app.core.EmptyStringSetHolder
import java.util.Locale
import okhttp3.Request

/**
 * Cronet 失败后是否可回退重发同一请求。
 */
internal class RetryPredicate(private val request: Request) :
    (Exception) -> Boolean {
    override fun invoke(lastException: Exception): Boolean {
        // Locale.ROOT keeps uppercasing independent of the device locale.
        val method = request.method.uppercase(Locale.ROOT)
        if (lastException is CronetInterceptor.DebugForcedCronetFailure) return true
        if (lastException is CronetInterceptor.CronetAttemptException && lastException.safeToReplay) return true
        return method in EmptyStringSetHolder.EMPTY_STRINGS
    }
}
