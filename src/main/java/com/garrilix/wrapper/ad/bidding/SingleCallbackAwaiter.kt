/*
 * Turns a callback-style start function into a suspending call. The callback passed to start
 * resumes with its value, and a RuntimeException or LinkageError thrown by start resumes with that
 * error.
 */
package com.garrilix.wrapper.ad.bidding

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

// Resumes at most once: the first of callback result, thrown error or cancellation wins.
internal suspend fun <T> awaitSingleCallback(
    start: ((T) -> Unit) -> Unit,
): T = suspendCancellableCoroutine { continuation ->
    val terminal = AtomicBoolean(false)
    // Cancellation only claims the flag, so a later callback is dropped; whatever start began
    // keeps running.
    continuation.invokeOnCancellation {
        terminal.compareAndSet(false, true)
    }
    try {
        start { result ->
            if (terminal.compareAndSet(false, true)) {
                continuation.resume(result)
            }
        }
    } catch (error: RuntimeException) {
        if (terminal.compareAndSet(false, true)) {
            continuation.resumeWithException(error)
        }
    } catch (error: LinkageError) {
        if (terminal.compareAndSet(false, true)) {
            continuation.resumeWithException(error)
        }
    }
}
