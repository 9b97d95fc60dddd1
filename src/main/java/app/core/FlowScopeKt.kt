/*
 * flowScope runs a suspending block in a FlowScopeCoroutine built on the caller's own context and
 * continuation. scopedFlow builds a FusedFlow from a collector block through u815.
 */
package app.core

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.internal.u815

suspend fun <R> flowScope(function: suspend CoroutineHolder.() -> R?): R {
    // Runs the block in a new scope on the caller's continuation, starting it undispatched
    return suspendCoroutineUninterceptedOrReturn { uCont ->
        val flowCoroutine = FlowScopeCoroutine(uCont.context, uCont)
        val result = UndispatchedRunner.startUndispatchedOrReturn(flowCoroutine, flowCoroutine, function)
        // A block that finishes without suspending has its value returned directly. Otherwise
        // COROUTINE_SUSPENDED is passed up.
        if (result == COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else result
    }
}

fun <T> scopedFlow(block: suspend CoroutineHolder.(FlowCollector<T>) -> Unit): FusedFlow<T> {
    return u815(block)
}
