/*
 * Decrypts the encrypted payload inside successful JSON responses and hands callers a response
 * whose body holds the plain data. The body is read into a string under a 10 MiB cap and parsed as
 * JSON. An encrypted block is looked for first as a nested object, or a JSON string, under one
 * key, and then as two keys on the outer object itself. The block's payload is passed to
 * EncryptionUtil.decryptServer. Every successful JSON parse stores an outcome in the shared,
 * volatile lastDecryptInfo, and decryption failures end in a DecryptException.
 */
package com.prilarix.sdk.interceptor

import android.text.TextUtils
import com.prilarix.sdk.StringFog
import com.prilarix.sdk.crypto.EncryptionUtil
import com.prilarix.sdk.http.HttpModule
import com.prilarix.sdk.http.RetrofitApiManager
import app.core.DebugLogger
import app.core.DecryptInfo
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.charset.StandardCharsets
import kotlin.math.min
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * Interceptor that decrypts the encrypted payload of successful responses and
 * puts the plain data back into the response body.
 */
class EncryptInterceptor : Interceptor {

    private val TAG = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    companion object {
        // Written on each pass by whichever call runs last, so concurrent requests overwrite one
        // another; readers see only the most recent outcome.
        @kotlin.jvm.Volatile
        @JvmStatic
        var lastDecryptInfo: DecryptInfo? = null

        // 10 * 1024 * 1024 = 10,485,760 bytes, checked against both the declared length and the
        // bytes actually read.
        private const val MAX_RESPONSE_BODY_SIZE: Int = 10 * 1024 * 1024
        private const val READ_BUFFER_SIZE = 8 * 1024
        private const val MAX_DEBUG_BODY_CHARS = 4096
    }

    /**
     * Caps logged text; a 5000-char body logs its first 4096 chars followed by "...(truncated,
     * total=5000)".
     */
    private fun debugBody(body: String): String {
        if (body.length <= MAX_DEBUG_BODY_CHARS) return body
        return body.take(MAX_DEBUG_BODY_CHARS) + "...(truncated, total=${body.length})"
    }

    /**
     * Decryption runs only after the rest of the chain has produced a response, so it always acts
     * on the response's body.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        var responseBody: ResponseBody? = null

        // Only successful responses are parsed
        if (!RetrofitApiManager.isResponseSuccess(response)) {
            return response
        }

        if (response.body != null) {
            // Re-reads the body into a local so the nullable property is smart-cast once.
            val body = response.body ?: return response
            val mediaType = body.contentType()
            // Response body must not exceed 10MB
            if (body.contentLength() > MAX_RESPONSE_BODY_SIZE) {
                throw IOException("Response body too large: ${body.contentLength()}")
            }
            // contentLength() is -1 when the length is unknown, which passes the check above, so
            // this loop enforces the cap as bytes arrive; an 8192-byte buffer is min(10485760,
            // 8192).
            val responseBodyString = body.byteStream().use { inputStream ->
                ByteArrayOutputStream(min(MAX_RESPONSE_BODY_SIZE, READ_BUFFER_SIZE)).use { outputStream ->
                    val buffer = ByteArray(READ_BUFFER_SIZE)
                    var totalEventCount = 0
                    var readCount: Int
                    while (inputStream.read(buffer).also { readCount = it } != -1) {
                        totalEventCount += readCount
                        if (totalEventCount > MAX_RESPONSE_BODY_SIZE) {
                            throw IOException("Response body too large: $totalEventCount")
                        }
                        outputStream.write(buffer, 0, readCount)
                    }
                    // Uses the Content-Type charset when present, otherwise a fixed name.
                    val charsetName = mediaType?.charset(StandardCharsets.UTF_8)?.name()
                        ?: StringFog.decrypt(byteArrayOf(), byteArrayOf())
                    outputStream.toString(charsetName)
                }
            }
            try {
                val json = JSONObject(responseBodyString)
                // Compatible with both a nested encrypted object and one flattened directly at the outer layer
                val rData = json.opt(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                // A nested value is accepted as an object, or as a string carrying a required
                // prefix that parses as JSON; a failed parse yields null.
                val rBody: JSONObject? = if (rData is JSONObject) {
                    rData
                } else if (rData is String && rData.isNotEmpty() && rData.startsWith(StringFog.decrypt(byteArrayOf(), byteArrayOf()), false)) {
                    try {
                        JSONObject(rData)
                    } catch (e: Exception) {
                        e.message
                        null
                    }
                } else {
                    null
                }
                // The nested object counts only if it has both required keys.
                val effective = (rBody != null
                        && rBody.has(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                        && rBody.has(StringFog.decrypt(byteArrayOf(), byteArrayOf())))
                var bodyToProcess: JSONObject? = if (effective) rBody else null
                var isFlattened = false
                // Falls back to the flattened layout, where the same two keys sit on the outer
                // object.
                if (bodyToProcess == null && json.has(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    && json.has(StringFog.decrypt(byteArrayOf(), byteArrayOf()))) {
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                    bodyToProcess = json
                    isFlattened = true
                }
                if (bodyToProcess != null) {
                    val checkValue = bodyToProcess.optString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
                    val encrypted = bodyToProcess.optString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
                    // optInt returns -1 when the key is missing or not numeric, so a value of 200
                    // gives "200" while "abc" falls back to optString and gives "abc".
                    val reportedValue: String = bodyToProcess.optInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), -1).let { c -> if (c != -1) c.toString() else bodyToProcess.optString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "") }
                    // An empty payload or check value is recorded with 0 ms and fails the call.
                    if (TextUtils.isEmpty(encrypted) || TextUtils.isEmpty(checkValue)) {
                        TextUtils.isEmpty(encrypted)
                        TextUtils.isEmpty(checkValue)
                        val errMsg = StringFog.decrypt(byteArrayOf(), byteArrayOf())
                        val start = System.currentTimeMillis()
                        lastDecryptInfo = DecryptInfo(true, 0, reportedValue, false, errMsg, isFlattened, start)
                        throw DecryptException()
                    }
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                    val start = System.currentTimeMillis()
                    try {
                        // Timing starts just before this call, so decryptMs covers decryption
                        // alone.
                        val decryptPayload = EncryptionUtil.decryptServer(encrypted)
                        val decryptMs = System.currentTimeMillis() - start
                        if (decryptPayload == null || decryptPayload.isEmpty()) {
                            StringFog.decrypt(byteArrayOf(), byteArrayOf())
                        }
                        if (TextUtils.isEmpty(decryptPayload)) {
                            lastDecryptInfo = DecryptInfo(true, System.currentTimeMillis() - start, reportedValue, false, StringFog.decrypt(byteArrayOf(), byteArrayOf()), isFlattened, System.currentTimeMillis())
                            StringFog.decrypt(byteArrayOf(), byteArrayOf())
                            throw DecryptException()
                        }
                        // The success message is chosen by the plaintext's leading prefix.
                        val successMsg = when {
                            decryptPayload!!.startsWith(StringFog.decrypt(byteArrayOf(), byteArrayOf()), false) -> StringFog.decrypt(byteArrayOf(), byteArrayOf())
                            decryptPayload.startsWith(StringFog.decrypt(byteArrayOf(), byteArrayOf()), false) -> StringFog.decrypt(byteArrayOf(), byteArrayOf())
                            else -> StringFog.decrypt(byteArrayOf(), byteArrayOf())
                        }
                        val now = System.currentTimeMillis()
                        lastDecryptInfo = DecryptInfo(true, decryptMs, reportedValue, true, successMsg, isFlattened, now)
                        // Flattened responses are replaced by the plaintext alone, keeping the
                        // original media type.
                        if (isFlattened) {
                            StringFog.decrypt(byteArrayOf(), byteArrayOf())
                            responseBody = decryptPayload.toResponseBody(mediaType)
                            return response
                                .newBuilder()
                                .body(responseBody)
                                .build()
                        } else {
                            // Nested responses keep their outer object; the plaintext is put back
                            // as a JSONObject, a JSONArray or a raw string, depending on its
                            // prefix.
                            try {
                                if (decryptPayload.startsWith(StringFog.decrypt(byteArrayOf(), byteArrayOf()), false)) {
                                    val decryptedJson = JSONObject(decryptPayload)
                                    json.put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), decryptedJson)
                                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                                } else if (decryptPayload.startsWith(StringFog.decrypt(byteArrayOf(), byteArrayOf()), false)) {
                                    val jsonArray = JSONArray(decryptPayload)
                                    json.put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), jsonArray)
                                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                                } else {
                                    json.put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), decryptPayload)
                                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                                }
                            } catch (e: Exception) {
                                // If the plaintext fails to parse as JSON, it is stored as a raw
                                // string instead.
                                StringFog.decrypt(byteArrayOf(), byteArrayOf())
                                json.put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), decryptPayload)
                            }
                        }
                    } catch (e2: Exception) {
                        // Any failure in decryption or rebuilding is recorded with its message and
                        // the time elapsed.
                        val decryptMs = System.currentTimeMillis() - start
                        lastDecryptInfo = DecryptInfo(true, decryptMs, reportedValue, false, e2.message + "", isFlattened, System.currentTimeMillis())
                        e2.message
                        // Rethrown unchanged so a DecryptException raised inside this block is not
                        // wrapped twice.
                        if (e2 is DecryptException) throw e2
                        throw DecryptException(e2)
                    }
                } else {
                    // Without an encrypted block, the outcome is recorded with its first flag
                    // false and the JSON passes through re-serialized.
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                    lastDecryptInfo = DecryptInfo(false, 0, "", true, StringFog.decrypt(byteArrayOf(), byteArrayOf()), false, System.currentTimeMillis())
                }
                val jsonStr = json.toString()
                val networkResponse = response.networkResponse
                val networkRequest = networkResponse?.request
                val url = networkRequest?.url
                // networkResponse is null for responses served from cache, so the URL is logged
                // only when one exists.
                if (url != null) {
                    if (HttpModule.isDebug()) DebugLogger.response(
                        response.networkResponse!!.request.url.toString(),
                        debugBody(jsonStr),
                    )
                } else {
                    if (HttpModule.isDebug()) DebugLogger.response(
                        debugBody(jsonStr),
                    )
                }
                // The original body stream was consumed above, so a new body must always be
                // attached.
                responseBody = jsonStr.toResponseBody(mediaType)
                return response.newBuilder().body(responseBody).build()
            } catch (e: Exception) {
                // Decryption failures propagate; other errors, such as a body that is not JSON,
                // return the original text in a fresh body.
                if (e is DecryptException) throw e
                e.message
                responseBody = responseBodyString.toResponseBody(mediaType)
                return response.newBuilder().body(responseBody).build()
            }
        }
        return response
    }
}
