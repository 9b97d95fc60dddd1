/*
 * Sends a JSON POST and returns either the response body or an "ERROR: ..." string, all within one
 * deadline derived from the caller's timeout. postJsonWithTimeout clamps the timeout to 1..5000 ms
 * and turns it into a nanoTime deadline. It uses Cronet when a context exists and QUIC and Cronet
 * are both enabled, and HttpsURLConnection otherwise. The Cronet path gets an engine on a separate
 * daemon thread, capped at 750 ms, and then waits up to 3000 ms for the request. If an error is
 * recorded it falls back to HttpsURLConnection with the same deadline. A shared in-flight flag
 * allows only one engine acquisition at a time, and both paths append an X-SDK-DATE line when that
 * header arrived.
 */
package com.prilarix.sdk.core

import android.content.Context

import app.core.ByteArrayUploadProvider
import app.core.CronetResponseCallback
import app.core.SdkHttpTask

import com.prilarix.sdk.StringFog
import com.prilarix.sdk.http.CronetEngineManager
import com.prilarix.sdk.http.HttpModule

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URL
import java.nio.charset.StandardCharsets
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

import javax.net.ssl.HttpsURLConnection

import kotlin.jvm.internal.Ref

import org.chromium.net.CronetEngine

/**
 * KMS HTTP transport bridge.
 *
 * Priority:
 * 1) Cronet/QUIC when available and enabled.
 * 2) HttpsURLConnection fallback when Cronet is not usable or request fails.
 * Cronet acquisition happens off the caller thread under a total deadline.
 *
 * Notes:
 * - Uses [HttpModule] context to acquire Cronet engine.
 */
internal object SdkHttpBridge {
    /**
     * 1 shl 20 is 1,048,576 bytes. readUtf8Limited throws only once the running total exceeds
     * this, so a body of exactly this size is accepted.
     */
    private const val MAX_KMS_RESPONSE_BYTES = 1 shl 20
    private const val RESPONSE_BUFFER_SIZE = 8 * 1024
    /**
     * This is both the default and the upper bound for a single attempt, because
     * postJsonWithTimeout clamps larger timeouts down to it.
     */
    private const val DEFAULT_KMS_ATTEMPT_TIMEOUT_MS = 5000
    /**
     * This is the lower clamp for the caller's timeout. It is also the floor remainingTimeoutMs
     * returns while any time is left, so a sub-millisecond remainder still counts as 1 ms instead
     * of 0.
     */
    private const val MIN_KMS_TIMEOUT_MS = 1
    // Engine provisioning and readiness share the caller-supplied deadline. This cap
    // prevents a slow build from consuming the entire request budget.
    private const val CRONET_ENGINE_ACQUIRE_TIMEOUT_MS = 750
    /**
     * This caps the latch wait after request.start(). The wait uses the smaller of this value and
     * whatever remains of the deadline.
     */
    private const val CRONET_PRIMARY_TIMEOUT_MS = 3000
    /**
     * Gives each engine-acquisition and HTTPS worker thread a unique numeric suffix in its name.
     */
    private val workerSequence = AtomicInteger(0)
    /**
     * True while an acquisition worker runs. It is set by compareAndSet in
     * acquireCronetEngineWithinDeadline and cleared by runEngineAcquisition when it finishes, or
     * by the caller if the thread fails to start.
     */
    private val cronetAcquireInFlight = AtomicBoolean(false)
    /**
     * A single daemon thread runs every Cronet callback and upload read. Callbacks for a request
     * are therefore delivered one at a time and never keep the process alive.
     */
    private val cronetExecutor: ExecutorService = Executors.newSingleThreadExecutor { block ->
        Thread(
            block,
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
        ).apply { isDaemon = true }
    }

    private val TAG = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    /**
     * The fallback receives the same deadline, so HttpsURLConnection only gets the budget Cronet
     * left unused.
     */
    private fun postViaCronet(
        context: Context,
        url: String,
        jsonBody: String,
        extraHeadersK: Array<String>,
        extraHeadersV: Array<String>,
        deadlineNanos: Long,
    ): String {
        val t0 = System.nanoTime()
        val tAcquireStart = System.nanoTime()
        // Null means the acquisition timed out, another acquisition was already in flight, or the
        // worker failed. This return happens before the try, so no release runs for it.
        val engine = acquireCronetEngineWithinDeadline(context, deadlineNanos) ?: run {
            StringFog.decrypt(byteArrayOf(), byteArrayOf())
            return postViaUrlConnection(url, jsonBody, extraHeadersK, extraHeadersV, deadlineNanos)
        }
        val tAcquire = (System.nanoTime() - tAcquireStart) / 1_000_000L

        return try {
            // These refs and the latch are handed to CronetResponseCallback. This thread reads
            // them only after the latch wait returns or times out.
            val done = CountDownLatch(1)
            val out = ByteArrayOutputStream(512)
            // -1 lies outside 200..299, so a status that is never set is reported as an HTTP
            // error.
            val status = Ref.IntRef().apply { element = -1 }
            val error = Ref.ObjectRef<String?>()
            val terminalError = Ref.ObjectRef<String?>()
            val startedAtNanos = Ref.LongRef()
            val readyAtNanos = Ref.LongRef()
            val firstByteAtNanos = Ref.LongRef()
            val completedAtNanos = Ref.LongRef()
            val sdkDate = Ref.ObjectRef<String?>()

            val callback = CronetResponseCallback(
                readyAtNanos,
                startedAtNanos,
                firstByteAtNanos,
                status,
                terminalError,
                sdkDate,
                out,
                error,
                done,
                completedAtNanos
            )

            val bodyBytes = jsonBody.toByteArray(StandardCharsets.UTF_8)
            val uploadProvider = ByteArrayUploadProvider(bodyBytes)

            val tBuildStart = System.nanoTime()
            val builder = engine
                .newUrlRequestBuilder(url, callback, cronetExecutor)
                .setHttpMethod(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .addHeader(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                )
                .setUploadDataProvider(uploadProvider, cronetExecutor)

            // Headers pair by index, and keys without a matching value are skipped. For example,
            // three keys and two values add only the first two headers.
            for (i in extraHeadersK.indices) {
                if (i < extraHeadersV.size) {
                    builder.addHeader(extraHeadersK[i], extraHeadersV[i])
                }
            }

            val request = builder.build()
            val tBuild = (System.nanoTime() - tBuildStart) / 1_000_000L
            // Recorded just before start() so that this timestamp precedes any callback activity.
            startedAtNanos.element = System.nanoTime()

            request.start()
            // With 2000 ms left the wait is 2000 ms. With 4500 ms left it is capped at 3000 ms.
            val primaryTimeoutMs = minOf(
                remainingTimeoutMs(deadlineNanos),
                CRONET_PRIMARY_TIMEOUT_MS.toLong()
            )
            // With no budget left this returns without waiting. The finally block still releases
            // the engine.
            if (primaryTimeoutMs <= 0L) return StringFog.decrypt(byteArrayOf(), byteArrayOf())
            val awaited = try {
                done.await(primaryTimeoutMs, TimeUnit.MILLISECONDS)
            } catch (_: InterruptedException) {
                // Cancels the request and restores the interrupt flag so the caller can still
                // observe the interruption. No fallback is attempted.
                request.cancel()
                Thread.currentThread().interrupt()
                // A cancelled caller is no longer waiting for a fallback response.
                return StringFog.decrypt(byteArrayOf(), byteArrayOf())
            }
            // A timeout cancels the request and records an error. The check below then routes the
            // call to HttpsURLConnection with whatever remains of the deadline.
            if (!awaited) {
                request.cancel()
                val tWait = (System.nanoTime() - t0) / 1_000_000L
                error.element = "Cronet request timeout (" + primaryTimeoutMs + ""
            }

            val firstByteAt = firstByteAtNanos.element
            if (firstByteAt > 0L) {
                val completedAt = completedAtNanos.element
                if (completedAt > 0L) {
                    val tBody = (completedAt - firstByteAt) / 1_000_000L
                }
            }
            val tTotal = (System.nanoTime() - t0) / 1_000_000L

            if (terminalError.element == null) {
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
            }
            if (terminalError.element == StringFog.decrypt(byteArrayOf(), byteArrayOf())) {
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
            }

            // Any recorded error, whether from the timeout or from the callback, takes the
            // fallback. The fallback call is evaluated before the finally block, so the Cronet
            // engine is released only after the fallback returns.
            if (error.element != null) {
                error.element.toString()
                // Fall back to HttpsURLConnection when transport is unavailable/unreliable.
                return postViaUrlConnection(url, jsonBody, extraHeadersK, extraHeadersV, deadlineNanos)
            }


            // The collected bytes are decoded with the charset named by the decrypted string.
            val body = out.toString(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            // A non-2xx status, including the unset -1, yields "ERROR: HTTP <status>: <body>". For
            // example, status 503 with body "busy" gives "ERROR: HTTP 503: busy".
            if (status.element !in 200..299) {
                val sdkDate = sdkDate.element
                if (sdkDate.isNullOrEmpty()) {
                    "ERROR: HTTP " + status.element + ": " + body
                } else {
                    "ERROR: HTTP " + status.element + ": " + body + "\nX-SDK-DATE: " + sdkDate
                }
            } else {
                val sdkDate = sdkDate.element
                if (sdkDate.isNullOrEmpty()) body
                else body + "\nX-SDK-DATE: " + sdkDate
            }
        } finally {
            // Runs on every exit after an engine was obtained, including the early returns and the
            // fallback inside the try.
            releaseCronetEngineSafely(context)
        }
    }

    /** The acquisition task's body ([SdkHttpTask]): payload is the lock, success the abandoned flag. */
    @Suppress("UNCHECKED_CAST")
    fun <T> runEngineAcquisition(
        appContext: Context,
        response: Ref.ObjectRef<T?>,
        payload: Any?,
        latch: CountDownLatch,
        success: Ref.BooleanRef,
        engineState: Ref.ObjectRef<Throwable?>,
    ) {
        // LinkageError is caught alongside Exception so a failure loading or linking the engine
        // classes is recorded in engineState instead of ending the thread with an uncaught error.
        val engine = try {
            CronetEngineManager.acquireEngine(appContext)
        } catch (t: Exception) {
            engineState.element = t
            null
        } catch (t: LinkageError) {
            engineState.element = t
            null
        }
        // If the caller has already set the abandoned flag, the engine is not published and is
        // marked for release. Otherwise it is stored in response for the caller. Because the
        // caller sets the flag under this same lock, exactly one side ends up owning the engine.
        val closeAfterAbandon = synchronized(payload!!) {
            if (success.element) {
                engine != null
            } else {
                response.element = engine as T?
                false
            }
        }
        // The release runs outside the lock so a slow release does not block a caller waiting on
        // it.
        if (closeAfterAbandon) {
            releaseCronetEngineSafely(appContext)
        }
        // The gate is cleared before countDown, so a caller woken by the latch already sees it
        // open.
        cronetAcquireInFlight.set(false)
        latch.countDown()
    }

    private fun acquireCronetEngineWithinDeadline(
        context: Context,
        deadlineNanos: Long,
    ): CronetEngine? {
        // Engine acquisition gets at most CRONET_ENGINE_ACQUIRE_TIMEOUT_MS of the remaining budget.
        val acquireTimeoutMs = minOf(
            remainingTimeoutMs(deadlineNanos),
            CRONET_ENGINE_ACQUIRE_TIMEOUT_MS.toLong()
        )
        if (acquireTimeoutMs <= 0L) return null

        // Avoid starting an unbounded number of abandoned Cronet provisioning jobs
        // if a native engine constructor stalls. At most one attempt is in flight.
        if (!cronetAcquireInFlight.compareAndSet(false, true)) {
            // A concurrent caller gets null immediately, which sends its request to the
            // HttpsURLConnection fallback.
            StringFog.decrypt(byteArrayOf(), byteArrayOf())
            return null
        }

        val done = CountDownLatch(1)
        // The lock and the abandoned flag reach the worker as runEngineAcquisition's payload and
        // success parameters.
        val lock = Any()
        val acquiredEngine = Ref.ObjectRef<CronetEngine?>()
        val acquireError = Ref.ObjectRef<Throwable?>()
        val abandoned = Ref.BooleanRef()

        // Abandonment is decided by the caller while it holds the same lock used by the
        // acquisition task, so a late task releases the engine instead of publishing it.
        val worker = SdkHttpTask(context, acquiredEngine, lock, done, abandoned, acquireError)
        val thread = Thread(
            worker,
            "SdkHttpBridge-Engine-" + workerSequence.incrementAndGet()
        )
        // A daemon thread ensures a stalled engine constructor cannot block process exit.
        thread.isDaemon = true
        try {
            thread.start()
        } catch (t: RuntimeException) {
            // The worker never ran, so it cannot clear the in-flight gate itself.
            cronetAcquireInFlight.set(false)
            t.message
            return null
        }

        // An interrupt is treated like a timeout. The flag is restored and the code falls through
        // to abandonment.
        val awaited = try {
            done.await(acquireTimeoutMs, TimeUnit.MILLISECONDS)
        } catch (_: InterruptedException) {
            Thread.currentThread().interrupt()
            false
        }
        // The worker has finished. The engine is read under the lock and is null if acquisition
        // failed.
        if (awaited) {
            val acquireErrorSnapshot = acquireError.element
            if (acquireErrorSnapshot != null) {
                acquireErrorSnapshot.message
            }
            return synchronized(lock) { acquiredEngine.element }
        }

        // Abandons under the lock and takes any engine already published, clearing the ref. A
        // worker that has not reached its lock yet will see the flag and release its own engine.
        val toClose = synchronized(lock) {
            abandoned.element = true
            acquiredEngine.element.also { acquiredEngine.element = null }
        }
        if (toClose != null) releaseCronetEngineSafely(context)
        // The worker may keep running after the interrupt. The gate stays set until it finishes,
        // so no second acquisition starts meanwhile.
        thread.interrupt()
        return null
    }

    /**
     * Calls postJsonWithTimeout with the 5000 ms default.
     */
    @JvmStatic
    fun postJson(
        url: String,
        jsonBody: String,
        headerKeys: Array<String>,
        headerValues: Array<String>,
    ): String = postJsonWithTimeout(
        url = url,
        jsonBody = jsonBody,
        headerKeys = headerKeys,
        headerValues = headerValues,
        timeoutMs = DEFAULT_KMS_ATTEMPT_TIMEOUT_MS
    )

    @JvmStatic
    fun postJsonWithTimeout(
        url: String,
        jsonBody: String,
        headerKeys: Array<String>,
        headerValues: Array<String>,
        timeoutMs: Int,
    ): String {
        // A timeout of 0 becomes 1, 12000 becomes 5000, and 2000 is kept as is.
        val attemptTimeoutMs = timeoutMs.coerceIn(
            MIN_KMS_TIMEOUT_MS,
            DEFAULT_KMS_ATTEMPT_TIMEOUT_MS
        )
        val deadlineNanos = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(attemptTimeoutMs.toLong())
        // Exceptions and linkage errors from either path become "ERROR: <SimpleName>: <message>".
        // This includes an ExecutionException thrown out of the HTTPS worker's task.get.
        return try {
            val ctx = HttpModule.getContext()
            if (ctx != null && shouldUseCronet()) {
                return postViaCronet(
                    ctx,
                    url,
                    jsonBody,
                    headerKeys,
                    headerValues,
                    deadlineNanos
                )
            }
            postViaUrlConnection(url, jsonBody, headerKeys, headerValues, deadlineNanos)
        } catch (t: Exception) {
            "ERROR: ${t.javaClass.simpleName}: ${t.message}"
        } catch (t: LinkageError) {
            "ERROR: ${t.javaClass.simpleName}: ${t.message}"
        }
    }

    private fun shouldUseCronet(): Boolean {
        // The QUIC switch is checked first, so Cronet availability is not queried when QUIC is
        // disabled.
        if (!HttpModule.isQuicEnabled()) return false
        return CronetEngineManager.isAvailable
    }

    /**
     * Runs the request on its own daemon thread inside a FutureTask so the caller can stop waiting
     * at the deadline. connectionRef lets the caller disconnect a blocked connection from outside
     * that thread.
     */
    private fun postViaUrlConnection(
        url: String,
        jsonBody: String,
        extraHeadersK: Array<String>,
        extraHeadersV: Array<String>,
        deadlineNanos: Long,
    ): String {
        val t0 = System.nanoTime()
        // With no time left this returns the decrypted string without starting a thread.
        if (remainingTimeoutMs(deadlineNanos) <= 0L) return StringFog.decrypt(byteArrayOf(), byteArrayOf())
        val connectionRef = AtomicReference<HttpsURLConnection?>()
        val callable = Callable<String> {
            val conn = (URL(url).openConnection() as HttpsURLConnection).also {
                connectionRef.set(it)
            }
            try {
                // Rechecks the budget because starting the thread used time. Connect and read
                // timeouts are each set to the remainder, and the caller's task.get bounds the
                // total.
                val remainingMs = remainingTimeoutMs(deadlineNanos)
                if (remainingMs <= 0L) {
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                } else {
                    conn.requestMethod = StringFog.decrypt(byteArrayOf(), byteArrayOf())
                    conn.setRequestProperty(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    conn.connectTimeout = remainingMs.toInt()
                    conn.readTimeout = remainingMs.toInt()
                    conn.doOutput = true

                    // Stops at the first key that has no value, which gives the same pairing as
                    // the Cronet loop.
                    for (i in extraHeadersK.indices) {
                        if (i >= extraHeadersV.size) break
                        conn.setRequestProperty(extraHeadersK[i], extraHeadersV[i])
                    }

                    // use closes the writer, which flushes the whole body before responseCode is
                    // read.
                    conn.outputStream.bufferedWriter(StandardCharsets.UTF_8).use { it.write(jsonBody) }

                    // Reading responseCode sends the request if needed and blocks until the status
                    // line arrives.
                    val code = conn.responseCode
                    val sdkDate = conn.getHeaderField(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    val tTotalMs = (System.nanoTime() - t0) / 1_000_000L
                    if (code in 200..299) {
                        val body = readUtf8Limited(conn.inputStream)
                        if (sdkDate.isNullOrEmpty()) body else body + "\nX-SDK-DATE: " + sdkDate
                    } else {
                        // errorStream may be null. In that case the error text is empty, for
                        // example "ERROR: HTTP 404: ".
                        val err = conn.errorStream?.let(::readUtf8Limited).orEmpty()
                        if (sdkDate.isNullOrEmpty()) {
                            "ERROR: HTTP " + code + ": " + err
                        } else {
                            "ERROR: HTTP " + code + ": " + err + "\nX-SDK-DATE: " + sdkDate
                        }
                    }
                }
            } finally {
                // compareAndSet clears the ref only if the caller has not already taken it with
                // getAndSet.
                connectionRef.compareAndSet(conn, null)
                conn.disconnect()
            }
        }
        val task = FutureTask<String>(callable)
        val thread = Thread(
            task,
            "SdkHttpBridge-Https-" + workerSequence.incrementAndGet()
        )
        thread.isDaemon = true
        try {
            thread.start()
        } catch (t: RuntimeException) {
            // The task never ran, so this returns the error string directly instead of waiting on
            // it.
            return "ERROR: HttpsURLConnection worker start failed: " + t.message
        }
        // Waits no longer than the remaining budget. On timeout or interrupt the connection is
        // disconnected to unblock the worker's I/O, and the task is cancelled with interruption.
        return try {
            val remainingMs = remainingTimeoutMs(deadlineNanos)
            if (remainingMs <= 0L) {
                connectionRef.getAndSet(null)?.disconnect()
                task.cancel(true)
                StringFog.decrypt(
                    byteArrayOf(
                        -15, 110, 34, -108, 83, 54, 90, 98, -7, 111, 80, -87,
                        100, 125, 15, 76, -57, 72, 80, -65, 100, 109, 30, 69,
                        -35, 82, 21, -5, 100, 116, 25, 76, -47, 88, 21, -65
                    ),
                    byteArrayOf()
                )
            } else {
                // A failure inside the task, such as the response-size IOException, comes out of
                // get as an ExecutionException. It is not caught here and propagates to the
                // caller.
                task.get(remainingMs, TimeUnit.MILLISECONDS)
            }
        } catch (_: TimeoutException) {
            connectionRef.getAndSet(null)?.disconnect()
            task.cancel(true)
            val tTotalMs = (System.nanoTime() - t0) / 1_000_000L
            StringFog.decrypt(byteArrayOf(), byteArrayOf())
        } catch (_: InterruptedException) {
            connectionRef.getAndSet(null)?.disconnect()
            task.cancel(true)
            Thread.currentThread().interrupt()
            StringFog.decrypt(byteArrayOf(), byteArrayOf())
        }
    }

    /**
     * Closes the input stream and checks the running total before writing each chunk, so at most
     * MAX_KMS_RESPONSE_BYTES are ever buffered.
     */
    private fun readUtf8Limited(input: InputStream): String = input.use { stream ->
        ByteArrayOutputStream(512).use { output ->
            val buffer = ByteArray(RESPONSE_BUFFER_SIZE)
            var total = 0
            while (true) {
                val read = stream.read(buffer)
                if (read == -1) break
                total += read
                if (total > MAX_KMS_RESPONSE_BYTES) {
                    throw IOException("KMS response too large: " + total + "")
                }
                output.write(buffer, 0, read)
            }
            // Decoding happens once at the end, so multibyte characters split across reads stay
            // intact.
            output.toString(StandardCharsets.UTF_8.name())
        }
    }

    /**
     * With 0.4 ms left this returns 1, with 2.7 ms left it returns 2, and once the deadline has
     * passed it returns 0.
     */
    private fun remainingTimeoutMs(deadlineNanos: Long): Long {
        val remainingNanos = deadlineNanos - System.nanoTime()
        if (remainingNanos <= 0L) return 0L
        return TimeUnit.NANOSECONDS.toMillis(remainingNanos).coerceAtLeast(MIN_KMS_TIMEOUT_MS.toLong())
    }

    /**
     * Release failures are swallowed so they cannot replace a result or escape from a finally
     * block.
     */
    private fun releaseCronetEngineSafely(context: Context) {
        try {
            CronetEngineManager.releaseEngine(context)
        } catch (t: Exception) {
            t.message
        } catch (t: LinkageError) {
            t.message
        }
    }
}
