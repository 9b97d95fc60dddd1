/*
 * Pairs a result value with a handler that turns a cancellation cause into a HandlerResult.
 */
package app.core

data class CompletedWithCancellation(
    @JvmField val result: Any?,
    @JvmField val onCancellation: (cause: Throwable) -> HandlerResult
)
