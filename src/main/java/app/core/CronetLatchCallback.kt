/*
 * Cronet request callback that lets a waiting thread continue once the request reaches its first
 * outcome: a redirect, response headers, a body read, success or failure. Each callback counts
 * down the shared latch, so the thread awaiting it is released; redirect and response start also
 * cancel the request, so no body is read on those paths.
 */
package app.core

import java.nio.ByteBuffer
import java.util.concurrent.CountDownLatch

import org.chromium.net.CronetException
import org.chromium.net.UrlRequest
import org.chromium.net.UrlResponseInfo

class CronetLatchCallback(
    private val completionLatch: CountDownLatch,
    private val startTimeNanos: Long,
    target: String,
) : UrlRequest.Callback() {
    override fun onRedirectReceived(
        request: UrlRequest,
        info: UrlResponseInfo,
        newLocationUrl: String,
    ) {
        // Cancelling here means the redirect is never followed.
        request.cancel()
        completionLatch.countDown()
    }

    override fun onResponseStarted(request: UrlRequest, info: UrlResponseInfo) {
        // nanoTime is monotonic, so a 250_000_000 ns gap gives 250 ms.
        val latencyMs = (System.nanoTime() - startTimeNanos) / 1_000_000
        val protocol = info.negotiatedProtocol
        // Any exception thrown while reading headers yields null instead of escaping the callback.
        val altSvc = try {
            info.allHeaders["alt-svc"]?.first()
        } catch (e: Exception) {
            null
        }
        request.cancel()
        completionLatch.countDown()
    }

    override fun onReadCompleted(
        request: UrlRequest,
        info: UrlResponseInfo,
        buffer: ByteBuffer,
    ) {
        completionLatch.countDown()
    }

    override fun onSucceeded(request: UrlRequest, info: UrlResponseInfo) {
        completionLatch.countDown()
    }

    override fun onFailed(
        request: UrlRequest,
        info: UrlResponseInfo?,
        error: CronetException,
    ) {
        val latencyMs = (System.nanoTime() - startTimeNanos) / 1_000_000
        error.message
        completionLatch.countDown()
    }
}
