package com.prilarix.sdk.interceptor

import android.content.Context
import app.core.ByteArrayUploadProvider
import com.prilarix.sdk.http.CronetEngineManager
import com.prilarix.sdk.http.HttpModule
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Ref
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.chromium.net.UrlResponseInfo

/**
 * Sends requests to the QUIC hosts through Cronet. A host whose Cronet attempt failed goes back to
 * OkHttp; a failed attempt is replayed through OkHttp when [RetryPredicate] allows it.
 */
class CronetInterceptor(private val context: Context) : Interceptor {

    /** A Cronet failure forced for debugging; always replayable. */
    class DebugForcedCronetFailure(message: String) : IOException(message)

    /** A failed Cronet attempt; safeToReplay is true when nothing was sent yet. */
    class CronetAttemptException(message: String?, cause: Throwable?, val safeToReplay: Boolean) :
        IOException(message, cause)

    data class QuicRequestDiagnostics(
        val url: String,
        val method: String,
        val responseCode: Int,
        val totalRequestTimeMs: Long,
        val cronetCheckTimeMs: Long,
        val hostRulesCheckTimeMs: Long,
        val usedCronet: Boolean,
        val errorMessage: String?,
        val timestamp: Long
    )

    companion object {
        private const val TIMEOUT_SECONDS = 60L

        @Volatile
        @JvmStatic
        var lastDiagnostics: QuicRequestDiagnostics? = null

        private val failedHosts = ConcurrentHashMap<String, String>()
        private val executor = Executors.newCachedThreadPool()

        @JvmStatic
        fun recordFailure(host: String, message: String) {
            failedHosts[host] = message
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val host = request.url.host
        val startTime = System.currentTimeMillis()
        val dnsCheckMs = Ref.LongRef()
        val hostRulesMs = Ref.LongRef()
        val checkStart = System.currentTimeMillis()
        val useCronet = host in HttpModule.getQuicHosts() && !failedHosts.containsKey(host) &&
            CronetEngineManager.isAvailable
        hostRulesMs.element = System.currentTimeMillis() - checkStart
        if (!useCronet) {
            return ProceedCall(chain, request)()
        }
        return try {
            executeWithCronet(request, startTime)
        } catch (e: Exception) {
            FailureRecorder(host, request, startTime, dnsCheckMs, hostRulesMs)(e, false)
            if (RetryPredicate(request)(e)) ProceedCall(chain, request)() else throw e
        }
    }

    private fun executeWithCronet(request: Request, startTime: Long): Response {
        val infoRef = AtomicReference<UrlResponseInfo?>()
        val exceptionRef = AtomicReference<Exception?>()
        val bodyRef = AtomicReference<ByteArray?>()
        val latch = CountDownLatch(1)
        val engine = CronetEngineManager.getEngine(context)
        val builder = engine.newUrlRequestBuilder(
            request.url.toString(),
            CronetResponseCallback(infoRef, exceptionRef, bodyRef, latch),
            executor
        ).setHttpMethod(request.method)
        for ((name, value) in request.headers) {
            builder.addHeader(name, value)
        }
        val body = request.body
        if (body != null) {
            val buffer = Buffer()
            body.writeTo(buffer)
            body.contentType()?.let { builder.addHeader("Content-Type", it.toString()) }
            builder.setUploadDataProvider(ByteArrayUploadProvider(buffer.readByteArray()), executor)
        }
        val urlRequest = builder.build()
        urlRequest.start()
        if (!latch.await(TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
            urlRequest.cancel()
            throw CronetAttemptException("Cronet request timed out", null, body == null)
        }
        exceptionRef.get()?.let { throw CronetAttemptException(it.message, it, body == null) }
        val info = infoRef.get() ?: throw CronetAttemptException("no response", null, body == null)
        val headers = Headers.Builder()
        for ((name, values) in info.allHeaders) {
            for (value in values) headers.add(name, value)
        }
        val protocol = when {
            info.negotiatedProtocol.startsWith("h3") || info.negotiatedProtocol.contains("quic") -> Protocol.QUIC
            info.negotiatedProtocol.startsWith("h2") -> Protocol.HTTP_2
            else -> Protocol.HTTP_1_1
        }
        lastDiagnostics = QuicRequestDiagnostics(
            url = request.url.toString(),
            method = request.method,
            responseCode = info.httpStatusCode,
            totalRequestTimeMs = System.currentTimeMillis() - startTime,
            cronetCheckTimeMs = 0L,
            hostRulesCheckTimeMs = 0L,
            usedCronet = true,
            errorMessage = null,
            timestamp = System.currentTimeMillis()
        )
        val bytes = bodyRef.get() ?: ByteArray(0)
        return Response.Builder()
            .request(request)
            .protocol(protocol)
            .code(info.httpStatusCode)
            .message("")
            .headers(headers.build())
            .body(bytes.toResponseBody(headers.build()["Content-Type"]?.toMediaTypeOrNull()))
            .build()
    }
}
