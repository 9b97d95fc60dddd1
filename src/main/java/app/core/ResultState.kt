/*
 * Converts between kotlin Result values and untyped state objects. A failure is wrapped in
 * CancellableBase, and a success is kept as its plain value.
 */
package app.core

import kotlin.Result
import kotlin.coroutines.Continuation

@Suppress("UNCHECKED_CAST", "NOTHING_TO_INLINE")
internal fun <T> toState(o1: Result<T>, onError: ((Throwable) -> Unit)? = null): Any? {
    val value = o1.getOrNull()
    val e = o1.exceptionOrNull()
    return when {
        e == null -> when {
            // With an onError handler present, a success is wrapped in CompletedWithCancellation,
            // which holds both the value and the handler.
            onError == null -> value
            else -> CompletedWithCancellation(value, onError)
        }
        else -> CancellableBase(e)
    }
}

@Suppress("UNCHECKED_CAST", "NOTHING_TO_INLINE")
internal fun <T> toState(o1: Result<T>, caller: CancellableContinuation2): Any? {
    val e = o1.exceptionOrNull()
    return when {
        e != null -> CancellableBase(e)
        else -> o1.getOrNull()
    }
}

@Suppress("UNCHECKED_CAST")
internal fun <T> recoverResult(value: Any?, continuation: Continuation<T>): Result<T> {
    return when {
        // Any value that is not a CancellableBase, null included, is cast to T and returned as a
        // success.
        value !is CancellableBase -> Result.success(value as T)
        else -> Result.failure(value.cause)
    }
}
