/*
 * Collects the outcome of one Cronet request into Ref holders and a byte stream owned by the
 * caller, who waits on doneLatch. Redirects are followed, the response start records timing,
 * status, protocol and one header value, and body chunks accumulate up to 1 MB. Success, failure
 * or body overflow each count the latch down once.
 */
package app.core

import com.prilarix.sdk.StringFog
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref
import org.chromium.net.CronetException
import org.chromium.net.UrlRequest
import org.chromium.net.UrlResponseInfo

class CronetResponseCallback(
    private val elapsedMillis: Ref.LongRef,
    private val requestStartNanos: Ref.LongRef,
    private val responseStartNanos: Ref.LongRef,
    private val statusCode: Ref.IntRef,
    private val negotiatedProtocol: Ref.ObjectRef<String?>,
    private val headerValue: Ref.ObjectRef<String?>,
    private val responseBody: ByteArrayOutputStream,
    private val errorMessage: Ref.ObjectRef<String?>,
    private val doneLatch: CountDownLatch,
    private val finishNanos: Ref.LongRef,
) : UrlRequest.Callback() {
    override fun onRedirectReceived(request: UrlRequest, info: UrlResponseInfo, newLocationUrl: String) {
        request.followRedirect()
    }

    override fun onResponseStarted(request: UrlRequest, info: UrlResponseInfo) {
        val now = System.nanoTime()
        // Converts nanoseconds to milliseconds: for example, a 250,000,000 ns gap becomes 250 ms
        // until the headers arrive.
        elapsedMillis.element = (now - requestStartNanos.element) / 1_000_000
        responseStartNanos.element = now
        statusCode.element = info.httpStatusCode
        negotiatedProtocol.element = info.negotiatedProtocol
        headerValue.element = info.allHeaders.entries
            .firstOrNull { it.key.equals(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ignoreCase = true) }
            ?.value
            ?.firstOrNull()
        // One 4096-byte direct buffer is allocated here and reused by every later read.
        request.read(ByteBuffer.allocateDirect(4096))
    }

    override fun onReadCompleted(request: UrlRequest, info: UrlResponseInfo, byteBuffer: ByteBuffer) {
        // Flipping makes remaining() equal the bytes Cronet just wrote into the buffer.
        byteBuffer.flip()
        val chunk = ByteArray(byteBuffer.remaining())
        byteBuffer.get(chunk)
        // 响应体上限 1 MB
        if (responseBody.size() + chunk.size > 1048576) {
            // For example, with 1,048,000 bytes stored, another 4096-byte chunk gives 1,052,096,
            // which is over the limit. onCanceled is not overridden here, so the latch must be
            // released at this point.
            errorMessage.element = StringFog.decrypt(byteArrayOf(), byteArrayOf())
            request.cancel()
            doneLatch.countDown()
            return
        }
        responseBody.write(chunk)
        // Clearing resets the position so the same buffer can be filled again by the next read.
        byteBuffer.clear()
        request.read(byteBuffer)
    }

    override fun onSucceeded(request: UrlRequest, info: UrlResponseInfo) {
        finishNanos.element = System.nanoTime()
        // The status code is written again from the final response info.
        statusCode.element = info.httpStatusCode
        doneLatch.countDown()
    }

    override fun onFailed(request: UrlRequest, info: UrlResponseInfo?, error: CronetException) {
        finishNanos.element = System.nanoTime()
        errorMessage.element = error.message
        doneLatch.countDown()
    }
}
