/*
 * Defers chain.proceed(request) so the caller can run the normal OkHttp path for this request
 * later.
 */
package com.prilarix.sdk.interceptor

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * 直接经 chain 继续处理原请求。
 */
internal class ProceedCall(
    private val chain: Interceptor.Chain,
    private val request: Request
) : () -> Response {
    override fun invoke(): Response = chain.proceed(request)
}
