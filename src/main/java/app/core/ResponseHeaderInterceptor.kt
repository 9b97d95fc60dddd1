/*
 * OkHttp interceptor that lets a caller tag a request through a header and get back a response
 * with altered headers and an altered attached request. Untagged or failed calls come back exactly
 * as the chain returned them.
 */
package app.core

import com.prilarix.sdk.StringFog
import com.prilarix.sdk.http.RetrofitApiManager

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

class ResponseHeaderInterceptor : Interceptor {
    @Throws(IOException::class)
    public override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // The header is stripped before sending; if it carried the expected value and the call
        // succeeded, the response is rebuilt.
        val extraResponse = StringFog.decrypt(byteArrayOf(), byteArrayOf()) == request.header(StringFog.decrypt(byteArrayOf(), byteArrayOf()))

        // The comparison above must read the header before this removal, since the forwarded
        // request no longer carries it.
        val request1 = request.newBuilder().removeHeader(StringFog.decrypt(byteArrayOf(), byteArrayOf()))

        val request2 = request1.build()

        val response = chain.proceed(request2)

        if (RetrofitApiManager.isResponseSuccess(response) && extraResponse) {
            // A copy of the sent request with its method changed and no body, which becomes the
            // request the returned response reports.
            val response1 = request2.newBuilder().method(StringFog.decrypt(byteArrayOf(), byteArrayOf()), null)
            val response2 = response1.build()
            val response3 = response.newBuilder().removeHeader(StringFog.decrypt(byteArrayOf(), byteArrayOf())).header(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            val response4 = response3.request(response2)
            val response5 = response4.build()
            return response5
        } else {
            return response
        }
    }
}
