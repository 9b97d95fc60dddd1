/*
 * Starts coroutines in a CoroutineScope and switches coroutine context. launch and async create a
 * lazy coroutine when the start mode is lazy and an eager one otherwise, start it with the block
 * and return it. withContext merges the caller's context with the given one and runs the block
 * directly when nothing changes, undispatched when the ChannelDns element matches, and otherwise
 * through a separately started coroutine.
 */
package app.core

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.newCoroutineContext

private const val UNDECIDED = 0
private const val SUSPENDED = 1
private const val RESUMED = 2

public fun CoroutineScope.launch(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job {
    val newContext = newCoroutineContext(context)
    // A lazy coroutine keeps the block and runs it only when started later; an eager one begins
    // running at the start call below.
    val coroutine = if (start.isLazy)
        LazyStandaloneCoroutine(newContext, block) else
        StandaloneCoroutine(newContext, true)
    coroutine.start(start, coroutine, block)
    return coroutine
}

public fun <T> CoroutineScope.async(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> T
): AwaitableJob<T> {
    val newContext = newCoroutineContext(context)
    val coroutine = if (start.isLazy)
        LazyDeferredCoroutine(newContext, block) else
        DeferredCoroutine<T>(newContext, true)
    coroutine.start(start, coroutine, block)
    return coroutine
}

public suspend inline operator fun <T> CoroutineDispatcher.invoke(
    noinline block: suspend CoroutineScope.() -> T
): T = withContext(this, block)

public suspend fun <T> withContext(
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> T
): T {
    return suspendCoroutineUninterceptedOrReturn sc@{ uCont ->
        val oldContext = uCont.context
        val newContext = oldContext.newCoroutineContext(context)
        // Throws at once if the merged context's job is already cancelled, before any part of the
        // block runs.
        newContext.ensureActive()
        if (newContext === oldContext) {
            val coroutine = SameContextCoroutine<T>(newContext, uCont)
            return@sc coroutine.startUndispatchedOrReturn(coroutine, block)
        }
        // same interceptor: run undispatched in the new context
        if (newContext[ChannelDns] == oldContext[ChannelDns]) {
            val coroutine = UndispatchedContextCoroutine<T>(newContext, uCont)
            val undispatchedContext = coroutine.context
            // Installs the new context's thread-local elements for the synchronous part of the
            // block; the finally restores the caller's values whether the block returns, throws or
            // suspends.
            val oldValue = updateThreadContext(undispatchedContext, null)
            try {
                return@sc coroutine.startUndispatchedOrReturn(coroutine, block)
            } finally {
                restoreThreadContext(undispatchedContext, oldValue)
            }
        }
        val coroutine = kotlinx.coroutines.u56a<T>(newContext, uCont)
        block.startCoroutineCancellable(coroutine, coroutine)
        // As the lambda's result, this must be either the finished value or the suspension marker
        // that makes the caller suspend.
        coroutine.getResult()
    }
}
