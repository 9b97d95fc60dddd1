/*
 * Builds the cancellable continuations used by suspending calls, either fresh or reused from a
 * dispatched continuation's claimed slot. It runs the caller's block against them and then returns
 * the suspend result.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** 续体被取消时释放 [handle]。 */
public fun CancellableContinuation<*>.disposeOnCancellation(handle: DisposableHandle) =
    invokeOnCancellation(DisposeOnCancel(handle))

/**
 * A continuation that is not dispatched always gets a fresh instance, built with mode argument 1
 * here and 2 on the dispatched paths.
 */
internal fun <T> Continuation<T>.getOrCreateCancellableContinuation(): CancellableContinuationImpl<T> {
    // If used outside of our dispatcher
    if (this !is DispatchedContinuation<T>) return CancellableContinuationImpl(this, 1)
    val cur = claimReusableCancellableContinuation()
    // Reuse the claimed instance when its state can be reset, otherwise allocate a new one
    return when {
        cur == null -> CancellableContinuationImpl(this, 2)
        cur.resetStateReusable() -> cur
        else -> CancellableContinuationImpl(this, 2)
    }
}
public suspend inline fun <T> suspendCancellableCoroutine(
    crossinline block: (CancellableContinuation<T>) -> Unit
): T =
    suspendCoroutineUninterceptedOrReturn { cont: Continuation<T> ->
        val cancellable = CancellableContinuationImpl(cont.intercepted(), 1)
        cancellable.initCancellability() // rendezvous with the block below
        block(cancellable)
        // getResult either returns a value that was already resumed inside the block or signals
        // suspension.
        cancellable.getResult()
    }
internal suspend inline fun <T> suspendCancellableCoroutineReusable(
    crossinline block: (CancellableContinuationImpl<T>) -> Unit
): T =
    suspendCoroutineUninterceptedOrReturn { cont: Continuation<T> ->
        val cancellable = cont.intercepted().getOrCreateCancellableContinuation()
        try {
            block(cancellable)
        }
        catch (e: Throwable) {
            // The claimed slot is given back before rethrowing, so a failing block does not leave
            // it claimed.
            cancellable.releaseClaimedReusableContinuation()
            throw e
        }
        cancellable.getResult()
    }
