/*
 * OkHttp interceptor that rethrows any non-IOException raised further down the chain wrapped in an
 * IOException, so callers only see IOException failures.
 */
package app.core

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class IoExceptionInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            val request = chain.request()
            val response = chain.proceed(request)
            return response
        } catch (t: Throwable) {
            throw if (t is IOException) t else IOException(t)
        }
    }
}
