/*
 * An OkHttp interceptor that checks for a marker header whose value matches a decoded constant.
 * When it is present, the request is resent with a different method, no body and FORCE_CACHE, so
 * it is answered only from the cache.
 */
package app.core

import com.prilarix.sdk.StringFog
import com.prilarix.sdk.http.RetrofitApiManager
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

class CacheOverrideInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        val headerKey = StringFog.decrypt(byteArrayOf(), byteArrayOf())
        val needCacheControl =
            StringFog.decrypt(byteArrayOf(), byteArrayOf()) == chain.request().header(headerKey)

        val originalRequest = chain.request()
        val request = if (needCacheControl) {
            originalRequest.newBuilder()
                .method(StringFog.decrypt(byteArrayOf(), byteArrayOf()), null)
                .cacheControl(CacheControl.FORCE_CACHE)
                .build()
        } else {
            originalRequest
        }
        val response = chain.proceed(request)
        if (!RetrofitApiManager.isResponseSuccess(response)) return response

        // After a swapped method, a successful response is rebuilt around the original request,
        // and failed responses return unchanged.
        if (originalRequest.method != response.request.method)
            return response.newBuilder().request(originalRequest).build()
        return response
    }
}
