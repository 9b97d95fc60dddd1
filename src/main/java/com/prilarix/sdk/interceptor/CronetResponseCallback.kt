/*
 * Collects a Cronet response into memory and hands the results back through the shared
 * AtomicReferences, and each terminal callback counts the latch down so a waiting thread can read
 * them. onResponseStarted stores the response info and starts reading. Each onReadCompleted copies
 * the chunk out, appends it and reads again into the same buffer until Cronet reports the end. A
 * body over the limit records an exception and cancels the request, which ends in onCanceled.
 */
package com.prilarix.sdk.interceptor

import com.prilarix.sdk.StringFog
import java.io.ByteArrayOutputStream
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference
import org.chromium.net.CronetException
import org.chromium.net.UrlRequest
import org.chromium.net.UrlResponseInfo

/**
 * Cronet 异步请求回调；响应体缓冲上限 [MAX_RESPONSE_BODY_SIZE]。
 */
internal class CronetResponseCallback(
    private val responseInfoRef: AtomicReference<UrlResponseInfo?>,
    private val exceptionRef: AtomicReference<Exception?>,
    private val responseBodyRef: AtomicReference<ByteArray?>,
    private val latch: CountDownLatch
) : UrlRequest.Callback() {
    private val bodyStream = ByteArrayOutputStream()
    /**
     * Long, so the running total cannot overflow. It is added before the size check, so the check
     * counts the chunk just received.
     */
    private var totalBytesRead: Long = 0

    /** 整个响应要装进一块 [ByteArrayOutputStream]，故设上限 */
    companion object {
        /**
         * 10 * 1024 * 1024 = 10,485,760 bytes.
         */
        private const val MAX_RESPONSE_BODY_SIZE: Long = 10 * 1024 * 1024 // 10MB
    }

    override fun onRedirectReceived(request: UrlRequest, info: UrlResponseInfo, newUrl: String) {
        StringFog.decrypt(byteArrayOf(), byteArrayOf())
        // 跟随重定向
        request.followRedirect()
    }

    override fun onResponseStarted(request: UrlRequest, info: UrlResponseInfo) {
        responseInfoRef.set(info)
        // Cronet reads need a direct buffer. At 32 * 1024 = 32,768 bytes per read, a 1 MB body
        // takes at least 32 reads.
        val buffer = ByteBuffer.allocateDirect(32 * 1024)
        request.read(buffer)
    }

    override fun onReadCompleted(request: UrlRequest, info: UrlResponseInfo, buffer: ByteBuffer) {
        (buffer as Buffer).flip()
        // After the flip, remaining() is the number of bytes Cronet wrote in this read, for
        // example 32,768 when it filled the buffer.
        val len = buffer.remaining()
        val bytes = ByteArray(len)
        buffer.get(bytes)
        totalBytesRead += len
        // The test is strictly greater than, so a body of exactly 10,485,760 bytes passes and one
        // more byte fails.
        if (totalBytesRead > MAX_RESPONSE_BODY_SIZE) {
            StringFog.decrypt(byteArrayOf(), byteArrayOf())
            exceptionRef.set(Exception("Response body too large: $totalBytesRead"))
            // Cancelling makes Cronet call onCanceled, whose compareAndSet keeps this exception
            // rather than replacing it.
            request.cancel()
            return
        }
        bodyStream.write(bytes)
        (buffer as Buffer).clear()
        // 读返回后把同一个 direct buffer 清掉继续 read，不要每次 onReadCompleted 都 allocateDirect
        request.read(buffer)
    }

    override fun onSucceeded(request: UrlRequest, info: UrlResponseInfo) {
        // The body is published only here, so on failure or cancel responseBodyRef keeps whatever
        // value it held before.
        responseBodyRef.set(bodyStream.toByteArray())
        try {
            bodyStream.close()
        } catch (_: Exception) {
        }
        // Counting down after the refs are set lets the waiting thread see them once await
        // returns.
        latch.countDown()
    }

    override fun onFailed(request: UrlRequest, info: UrlResponseInfo?, error: CronetException) {
        StringFog.decrypt(byteArrayOf(), byteArrayOf())
        error.message
        exceptionRef.set(error)
        try {
            bodyStream.close()
        } catch (_: Exception) {
        }
        latch.countDown()
    }

    override fun onCanceled(request: UrlRequest, info: UrlResponseInfo?) {
        StringFog.decrypt(byteArrayOf(), byteArrayOf())
        StringFog.decrypt(byteArrayOf(), byteArrayOf())
        // compareAndSet(null, ...) sets an exception only if none is already stored, so the
        // too-large error from onReadCompleted is not overwritten.
        exceptionRef.compareAndSet(null, Exception(StringFog.decrypt(byteArrayOf(), byteArrayOf())))
        try {
            bodyStream.close()
        } catch (_: Exception) {
        }
        latch.countDown()
    }
}
