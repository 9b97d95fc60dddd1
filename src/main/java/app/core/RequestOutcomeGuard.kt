/*
 * Turns lifecycle callbacks into one-shot hooks and failure settlement for a single
 * `RequestTrace`. onResume runs the host-commit hook once, and onPause runs the SDK-show hook
 * once. onStop settles with code -8 and runs recovery once, while onStart settles with -9 and runs
 * recovery on every call. `settleWithCode` settles only while the trace's `lastStamp` still holds
 * Long.MIN_VALUE. Every callback swallows RuntimeException and LinkageError, so a failing hook
 * never propagates to the lifecycle caller.
 */
package app.core

import java.util.concurrent.atomic.AtomicBoolean

class RequestOutcomeGuard(
    private val requestTrace: RequestTrace,
    private val settleFailure: (RequestTrace, Int) -> Unit,
    private val onHostSdkShowCommitBoundary: () -> Unit,
    private val onSdkShowBoundary: () -> Unit,
    private val onTerminalRecovery: OnceAction,
) : LifecycleListener {

    private val hostCommitFired = AtomicBoolean(false)
    private val sdkShownFired = AtomicBoolean(false)
    private val recoveryFired = AtomicBoolean(false)

    override fun onResume() {
        // The flag is set before the hook runs, so a hook that throws is still not retried.
        if (!hostCommitFired.compareAndSet(false, true)) return
        try {
            onHostSdkShowCommitBoundary()
        } catch (t: RuntimeException) {
        } catch (t: LinkageError) {
        }
    }

    override fun onPause() {
        if (!sdkShownFired.compareAndSet(false, true)) return
        try {
            onSdkShowBoundary()
        } catch (t: RuntimeException) {
        } catch (t: LinkageError) {
        }
    }

    override fun onStop() {
        if (recoveryFired.compareAndSet(false, true)) {
            settleWithCode(-8)
            try {
                onTerminalRecovery()
            } catch (t: RuntimeException) {
            } catch (t: LinkageError) {
            }
        }
    }

    /**
     * Unlike onStop, nothing guards this callback, so each onStart settles and runs recovery
     * again.
     */
    override fun onStart() {
        settleWithCode(-9)
        try {
            onTerminalRecovery()
        } catch (t: RuntimeException) {
        } catch (t: LinkageError) {
        }
    }

    fun settleWithCode(code: Int) {
        val t = requestTrace
        // Any value other than Long.MIN_VALUE means the trace is already stamped, so no failure is
        // settled.
        if (t.lastStamp.get() != Long.MIN_VALUE) return
        try {
            settleFailure(t, code)
        } catch (t: RuntimeException) {
        } catch (t: LinkageError) {
        }
    }
    override fun onResult(i: Int, errorMessage: String, bool: Boolean) {
        // The numeric code is turned into a string and mapped together with the message, and
        // recovery runs only when `bool` is true.
        settleWithCode(AdErrorMapper.mapErrorCode(i.toString(), errorMessage))
        if (bool) {
            try {
                onTerminalRecovery()
            } catch (t: RuntimeException) {
            } catch (t: LinkageError) {
            }
        }
    }
}
