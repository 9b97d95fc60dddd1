/*
 * Adds a boolean offer to SendChannel on top of trySend: true if sent, false if refused without
 * cause, otherwise the failure is thrown.
 */
package app.core

import kotlinx.coroutines.channels.SendChannel

public fun <E> SendChannel<E>.offer(element: E): Boolean {
    val result = trySend(element)
    if (result.isSuccess) return true
    val exception = result.exceptionOrNull() ?: return false
    throw StackTraceUtils.recoverStackTrace(exception)
}

public fun SendChannel<*>.close(e: Throwable? = null): Boolean = close(e)
