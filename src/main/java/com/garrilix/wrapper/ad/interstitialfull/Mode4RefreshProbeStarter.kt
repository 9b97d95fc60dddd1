/*
 * Runs a probe's start callback at most once. Calling abort before start prevents it. start moves
 * REGISTERED to STARTING and runs onStarted without holding the lock. If a deferred callback was
 * set meanwhile, it ends in TERMINATED and runs that callback; otherwise it ends in STARTED.
 */
package com.garrilix.wrapper.ad.interstitialfull

internal class Mode4RefreshProbeStarter(private val onStarted: () -> Unit) {
    val lock = Any()
    var state = Mode4RefreshProbeLifecycle.State.REGISTERED

    // Set while the probe is starting; run once the start callback has returned.
    var deferredCallback: (() -> Unit)? = null

    /**
     * Has effect only while REGISTERED; once start has begun, abort does nothing.
     */
    fun abort() {
        synchronized(lock) {
            if (state == Mode4RefreshProbeLifecycle.State.REGISTERED) {
                state = Mode4RefreshProbeLifecycle.State.ABORTED
                deferredCallback = null
            }
        }
    }

    fun start() {
        val shouldRun = synchronized(lock) {
            if (state != Mode4RefreshProbeLifecycle.State.REGISTERED) {
                false
            } else {
                state = Mode4RefreshProbeLifecycle.State.STARTING
                true
            }
        }
        if (!shouldRun) return
        safeCallback(onStarted)
        val pending = synchronized(lock) {
            deferredCallback.also { deferredCallback = null }?.also {
                state = Mode4RefreshProbeLifecycle.State.TERMINATED
            } ?: run {
                state = Mode4RefreshProbeLifecycle.State.STARTED
                null
            }
        }
        // Runs outside the lock, after onStarted has returned.
        pending?.invoke()
    }

    // Failures of the callback are ignored.
    private fun safeCallback(callback: () -> Unit) {
        // Only RuntimeException and LinkageError are swallowed; other throwables propagate out of
        // start.
        try {
            callback.invoke()
        } catch (e: RuntimeException) {
        } catch (e: LinkageError) {
        }
    }
}
