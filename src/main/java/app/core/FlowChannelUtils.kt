/*
 * Adapts flows and collectors to coroutine contexts. A flow is reused when it already is a
 * ChannelFlow and is wrapped otherwise. A suspend block runs undispatched with the thread context
 * swapped in. A downstream collector is wrapped to emit in a given context unless it is a kind
 * that ignores context.
 */
package app.core

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

public fun <T> CollectableFlow<T>.asChannelFlow(): kotlinx.coroutines.flow.internal.ChannelFlow<T> =
    this as? kotlinx.coroutines.flow.internal.ChannelFlow<T> ?: ChannelFlowWrapper(this)

suspend fun <T, V> withContextUndispatched(newContext: ContextElement2, value: V, countOrElement: Any = kotlinx.coroutines.internal.threadContextElements(newContext), block: suspend (V) -> T): T =
    suspendCoroutineUninterceptedOrReturn { uCont ->
        val oldValue = kotlinx.coroutines.internal.updateThreadContext(newContext, countOrElement)
        // The block runs directly in this thread until it first suspends or finishes, and the
        // finally resets the thread context at that point, even if the block throws.
        try {
            block.startCoroutineUninterceptedOrReturn(value, ContextContinuation(uCont, newContext))
        } finally {
            kotlinx.coroutines.internal.restoreThreadContext(newContext, oldValue)
        }
    }

internal fun <T> withUndispatchedContextCollector(
    downstream: FlowCollector<T>,
    emitContext: ContextElement2
): FlowCollector<T> {
    // These collectors are used as they are, without regard to the context
    if (downstream is ChannelEmitter || downstream is ContextFreeCollector) return downstream
    // Any other collector is wrapped so that it emits in emitContext
    return kotlinx.coroutines.flow.internal.UndispatchedContextCollector(downstream, emitContext)
}
