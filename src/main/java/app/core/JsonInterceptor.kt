package app.core

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Asks for a JSON answer on each request of the JSON client.
 */
class JsonInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request().newBuilder().header("Accept", "application/json").build())
    }
}
